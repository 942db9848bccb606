/*
 * Runs when a download fails: it closes the progress dialog and shows a toast saying the
 * electronic policy download failed.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * 下载错误处理
 */
class DownloadFailHandler extends Handler {
    final Claim claim;

    DownloadFailHandler(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void handleMessage(Message msg) {
        this.claim.progressDialog.cancel();
        Utils.GetToastView(this.claim, "电子保单下载失败!");
    }
}
