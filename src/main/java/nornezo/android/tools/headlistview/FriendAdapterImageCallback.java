/*
 * Returns bitmaps loaded for FriendAdapter to its list. onImageLoad finds the view tagged with the
 * row position and sets the bitmap as its head image. onError does nothing.
 */
package nornezo.android.tools.headlistview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.BitmapLoadCallback;
import nornezo.app.android.R;

class FriendAdapterImageCallback implements BitmapLoadCallback {

    final FriendAdapter adapter;

    FriendAdapterImageCallback(FriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(Integer position) {

    }

    @Override
    public void onImageLoad(Integer position, Bitmap bitmap) {
        try {
            // getView tags the head ImageView with its Integer position, so this finds that
            // ImageView. If the row has been rebound to another position, no view is found and the
            // bitmap is dropped.
            View view = adapter.listView.findViewWithTag(position);
            if (view != null) {
                // findViewById on the ImageView returns the view itself, because its own id is
                // imagehead.
                ImageView image = (ImageView) view
                        .findViewById(R.id.imagehead);
                image.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
        }
    }
}
