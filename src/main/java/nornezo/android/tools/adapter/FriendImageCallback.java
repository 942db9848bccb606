/*
 * Receives head images loaded for FriendAdapter and shows each in the row whose head view is
 * tagged with the loaded position. Loading errors are ignored, and when no row carries that tag
 * the bitmap is neither shown nor stored.
 */
package nornezo.android.tools.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.entities.Friend;
import nornezo.android.tools.BitmapLoadCallback;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class FriendImageCallback implements BitmapLoadCallback {
    final FriendAdapter adapter;

    FriendImageCallback(FriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(Integer position) {
    }

    @Override
    public void onImageLoad(Integer position, Bitmap bitmap) {
        // 加载成功后的本位置的显示操作
        try {
            View view = adapter.listView.findViewWithTag(position);// 找到加载图片的ImageView
            if (view != null) {
                ImageView iv = (ImageView) view.findViewById(R.id.imagehead);
                iv.setImageBitmap(bitmap);
                Friend f = adapter.friends.get(position);
                // Encodes the bitmap as base64 at quality 90 into the alphabet field, which
                // FriendAdapter.getView decodes when it is non-empty.
                f.setAlphabet(Utils.bitmapToBase64(bitmap, 90));
            }
        } catch (Exception e) {
        }
    }
}
