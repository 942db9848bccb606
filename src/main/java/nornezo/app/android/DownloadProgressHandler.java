/*
 * Puts the text under the downMessage key into the progress dialog, so a background thread can
 * update it on this handler's thread.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 进度条显示
 */
class DownloadProgressHandler extends Handler {
    final Claim claim;

    DownloadProgressHandler(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void handleMessage(Message msg) {
        this.claim.progressDialog.setMessage(msg.getData().getString("downMessage"));
    }
}
