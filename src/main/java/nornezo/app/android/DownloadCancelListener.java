/*
 * Handles the cancel button of the download progress dialog. It sets isSent, which
 * FileDownloadThread checks after each written chunk to stop reading, then closes both dialogs.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadConfirmListener confirmListener;

    DownloadCancelListener(DownloadConfirmListener downloadConfirmListener) {
        this.confirmListener = downloadConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.confirmListener.documentDetails.isSent = Boolean.valueOf(true);
        this.confirmListener.documentDetails.progressDialog.cancel();
        dialogInterface.dismiss();
    }
}
