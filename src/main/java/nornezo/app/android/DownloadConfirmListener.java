/*
 * After the user confirms a download, closes the prompt and prepares a spinner progress dialog
 * that Back cannot close. It then clears the cancel flag and hands the URL to
 * DocumentDetails.startDownload; this method does not show the dialog itself.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final DocumentDetails documentDetails;
    private final String url;

    DownloadConfirmListener(DocumentDetails documentDetails, String str) {
        this.documentDetails = documentDetails;
        this.url = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.documentDetails.progressDialog = new ProgressDialog(this.documentDetails);
        this.documentDetails.progressDialog.setCancelable(false);
        this.documentDetails.progressDialog.setButton("取消下载", new DownloadCancelListener(this));
        this.documentDetails.progressDialog.setTitle("正在下载");
        this.documentDetails.progressDialog.setMessage("请稍候...");
        this.documentDetails.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cleared before the download starts, because a flag left true by an earlier cancel would
        // stop the new download after its first chunk.
        this.documentDetails.isSent = Boolean.valueOf(false);
        this.documentDetails.startDownload(this.url);
    }
}
