/*
 * Routes bitmaps loaded for IndexedFriendAdapter into its list. onImageLoad finds the view tagged
 * with the row's Integer position and sets the bitmap as its head image. onError ignores failures.
 */
package nornezo.android.tools.headlistview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.BitmapLoadCallback;
import nornezo.app.android.R;

class IndexedFriendImageCallback implements BitmapLoadCallback {

    final IndexedFriendAdapter adapter;

    IndexedFriendImageCallback(IndexedFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(Integer position) {
    }

    @Override
    public void onImageLoad(Integer position, Bitmap bitmap) {
        try {
            // getView tags the head ImageView with its position, so this lookup finds it. If the
            // row has been rebound to another position, nothing matches and the bitmap is
            // discarded.
            View view = adapter.listView.findViewWithTag(position);
            if (view != null) {
                // The found view is the ImageView itself, and findViewById returns it because its
                // own id is imagehead.
                ImageView image = (ImageView) view
                        .findViewById(R.id.imagehead);
                image.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
        }
    }

}
