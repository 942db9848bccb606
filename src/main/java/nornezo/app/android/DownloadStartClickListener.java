/*
 * Each click starts a new background thread running WifiRegisteReportTask for this screen. Nothing
 * tracks earlier threads, so repeated taps run several.
 */
package nornezo.app.android;

import android.view.View;

class DownloadStartClickListener implements View.OnClickListener {
    final DocumentDetails documentDetails;

    DownloadStartClickListener(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void onClick(View view) {
        new Thread(new WifiRegisteReportTask(this.documentDetails)).start();
    }
}
