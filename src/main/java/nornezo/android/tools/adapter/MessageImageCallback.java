/*
 * Receives head images loaded by MessageAdapter's loader and shows each in the row whose head view
 * is tagged with the loaded position. Errors do nothing, and a row that has left the screen gets
 * nothing.
 */
package nornezo.android.tools.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.BitmapLoadCallback;
import nornezo.app.android.R;

class MessageImageCallback implements BitmapLoadCallback {
    final MessageAdapter adapter;
    
    MessageImageCallback(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(Integer position) {
    }

    @Override
    public void onImageLoad(Integer position, Bitmap bitmap) {
        try {
            View view = this.adapter.listView.findViewWithTag(position);// 找到加载图片的ImageView
            if (view != null) {
                // The tagged view is the head view itself, and findViewById returns a view itself
                // when its own id matches.
                ImageView iv = (ImageView) view.findViewById(R.id.imagehead);
                iv.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
        }
    }
}
