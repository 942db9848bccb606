package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class DownloadDoneHandler2 extends Handler {
    final DocumentDetails documentDetails;

    DownloadDoneHandler2(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void handleMessage(Message message) {
        // The progress dialog closes before the open-file dialog is offered.
        this.documentDetails.progressDialog.cancel();
        this.documentDetails.showOpenFileDialog();
    }
}
