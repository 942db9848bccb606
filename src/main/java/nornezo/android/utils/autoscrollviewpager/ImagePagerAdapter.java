/*
 * PagerAdapter over a fixed list of ImageViews, where each page's key object is the view itself.
 * instantiateItem adds the list's view to the container and destroyItem removes that same
 * instance. A view can have only one parent, so each page must be removed before it is added
 * again.
 */
package nornezo.android.utils.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图的Adapter
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object arg2) {
        view.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        view.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // Identity comparison works because instantiateItem returns the view it added.
        return view == arg1;
    }
}
