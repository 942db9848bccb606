/*
 * Receives head images loaded for LinkFriendAdapter and shows each in the visible row whose head
 * view carries the loaded position as its tag. Loading errors are ignored, and a bitmap for a row
 * that has scrolled away is not shown.
 */
package nornezo.android.tools.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.entities.LinkFriend;
import nornezo.android.tools.BitmapLoadCallback;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class LinkFriendImageCallback implements BitmapLoadCallback {
    final LinkFriendAdapter adapter;

    LinkFriendImageCallback(LinkFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(Integer position) {
    }

    @Override
    public void onImageLoad(Integer position, Bitmap bitmap) {
        try {
            View view = adapter.listView.findViewWithTag(position);// 找到加载图片的ImageView
            if (view != null) {
                ImageView iv = (ImageView) view.findViewById(R.id.imagehead);
                iv.setImageBitmap(bitmap);
                LinkFriend f = adapter.friends.get(position);
                // Stores the bitmap base64-encoded at quality 90 on the LinkFriend's alphabet
                // field.
                f.setAlphabet(Utils.bitmapToBase64(bitmap, 90));
            }
        } catch (Exception e) {
        }
    }
}
