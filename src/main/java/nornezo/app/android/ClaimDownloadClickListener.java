/*
 * Handles the confirm button of the download prompt. It builds a non-cancelable spinner progress
 * dialog whose only button cancels through CancelDownloadClickListener. It then clears the
 * finished flag and starts downloading the URL given at construction.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 确认下载
 */
class ClaimDownloadClickListener implements DialogInterface.OnClickListener {
    private final String downloadUrl;
    final Claim claim;

    ClaimDownloadClickListener(Claim claim, String url) {
        this.claim = claim;
        this.downloadUrl = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.claim.progressDialog = new ProgressDialog(this.claim);
        this.claim.progressDialog.setCancelable(false);
        this.claim.progressDialog.setButton("取消下载", new CancelDownloadClickListener(this));
        this.claim.progressDialog.setTitle("正在下载");
        this.claim.progressDialog.setMessage("请稍候...");
        this.claim.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Reset before starting, so a true left over from an earlier cancel does not carry into
        // this download.
        this.claim.finished = false;
        this.claim.startDownload(downloadUrl);
    }
}
