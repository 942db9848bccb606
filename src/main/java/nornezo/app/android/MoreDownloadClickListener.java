package nornezo.app.android;

import android.content.DialogInterface;

import nornezo.android.tools.ApkDownloader;

class MoreDownloadClickListener implements DialogInterface.OnClickListener {

    final More more;

    /**
     * The URL is fixed at construction. Each click builds a new ApkDownloader with the current
     * progressDialog.
     */
    private final String downloadUrl;

    MoreDownloadClickListener(More more, String input) {
        this.more = more;
        this.downloadUrl = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ApkDownloader downloadManager = new ApkDownloader(more, more.progressDialog, this.downloadUrl);
        downloadManager.startDownload();
    }
}
