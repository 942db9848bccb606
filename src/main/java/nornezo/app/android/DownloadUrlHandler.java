/*
 * Closes any open progress dialog, stores the file name from the received address and asks whether
 * to download it.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 收到下载地址后确认是否下载
 */
class DownloadUrlHandler extends Handler {
    final Claim claim;

    DownloadUrlHandler(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void handleMessage(Message msg) {
        if (claim.progressDialog != null) {
            claim.progressDialog.dismiss();
        }
        Bundle data = msg.getData();
        String str = data.getString("downloadurl");
        // The name is whatever follows the last slash, so .../InsTravelQianlixing/Claims.doc gives
        // Claims.doc; with no slash the index is -1 and the whole string is kept.
        int i = str.lastIndexOf('/');
        claim.fileName = str.substring(i + 1);
        //取得下载地址确认是否下载
        claim.showDownloadConfirm(str);
    }
}
