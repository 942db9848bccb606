/*
 * Handles the cancel button of the download progress dialog: it raises the shared finished flag,
 * which the download loop checks after each chunk, and closes the dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * 取消下载
 */
class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final ClaimDownloadClickListener clickListener;

    CancelDownloadClickListener(ClaimDownloadClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.claim.finished = true;
        this.clickListener.claim.progressDialog.cancel();
    }
}
