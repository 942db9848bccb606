/*
 * Fills the host activity's banner pager and tabbed content pager from arrays already stored on
 * it, reached through the AccidentResponseCallback's activity field. For the banner, it builds one
 * center-cropped ImageView per URL, has Picasso load each image into its view, and hands the list
 * to an ImagePagerAdapter. For the tabs, it appends one fragment per tab title to the activity's
 * fragments list, then sets the content adapter and binds the tab indicator to that pager.
 */
package nornezo.app.android;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.utils.autoscrollviewpager.ImagePagerAdapter;
import nornezo.app.fragment.CommentFragment;
import nornezo.app.fragment.TopicDetailFragment;

class BannerImageLoader implements Runnable {
	final AccidentResponseCallback host;

	BannerImageLoader(AccidentResponseCallback accidentBuyCallback) {
		host = accidentBuyCallback;
	}

	@Override
	public void run() {
		// A null or empty banner array skips only the banner pager; the tabs below are still
		// built.
		if (this.host.activity.bannerImages==null||this.host.activity.bannerImages.length==0) {
			
		} else {
			List<ImageView> images = new ArrayList<ImageView>();
			for (int i = 0; i < host.activity.bannerImages.length; i++) {
				ImageView view = new ImageView(host.activity);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Picasso.with(host.activity).load(host.activity.bannerImages[i])
						.into(view);
				images.add(view);
			}
			this.host.activity.bannerPager.setAdapter(new ImagePagerAdapter(images));
		}
		// tabTitles and tabIcons are read without a null check, so both must be non-null here;
		// tabIds is indexed in step with tabTitles and must be at least as long.
		if (this.host.activity.tabTitles.length==0||this.host.activity.tabIcons.length==0) {
			
		}else {
			// Fragments are appended to the existing list, not replaced, so running this twice on
			// the same activity doubles the tabs.
			for (int i = 0; i <this.host.activity.tabTitles.length; i++) {
				// Only the tab whose title equals this literal gets a CommentFragment. Every other
				// tab gets a TopicDetailFragment.
				if(this.host.activity.tabTitles[i].equals("\u7248\u53cb\u8bc4\u8bba")){
					CommentFragment commentFragment=CommentFragment.getInstance(this.host.activity.tabIds[i]);
					this.host.activity.fragments.add(commentFragment);
				}else {
					TopicDetailFragment contentFragment=TopicDetailFragment.getInstance(this.host.activity.tabIds[i]);
					this.host.activity.fragments.add(contentFragment);
				}
			}
			// The adapter is created only after the fragments list is complete, and the indicator
			// is bound after the pager has its adapter.
			this.host.activity.contentPager.setAdapter(new AccidentPagerAdapter(this.host.activity,this.host.activity.getSupportFragmentManager()));
			this.host.activity.tabIndicator.setViewPager(this.host.activity.contentPager);
		}
		
		
	}

}
