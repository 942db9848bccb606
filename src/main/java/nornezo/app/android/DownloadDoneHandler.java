/*
 * Runs when the download completes: it closes the progress dialog, then asks the claim screen to
 * offer opening the file.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 文件下载完成处理
 */
class DownloadDoneHandler extends Handler {
    final Claim claim;

    DownloadDoneHandler(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void handleMessage(Message msg) {
        this.claim.progressDialog.cancel();
        this.claim.showOpenPrompt();
    }
}
