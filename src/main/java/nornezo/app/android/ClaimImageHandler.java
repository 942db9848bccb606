/*
 * Shows the product picture on the confirm screen when a message arrives, and falls back to the
 * bundled default image when productBitmap holds no bitmap.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * 显示图片
 */
class ClaimImageHandler extends Handler {
    final ClaimConfirm confirm;

    ClaimImageHandler(ClaimConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void handleMessage(Message msg) {
        if (confirm.productBitmap == null)
            confirm.productImage.setImageBitmap(Utils.readBitmap(confirm.getApplicationContext(), R.drawable.defaultimage, 2));
        else
            confirm.productImage.setImageBitmap(confirm.productBitmap);
    }
}
