/*
 * Finishes a successful document download on DocumentDetails. The message content is ignored, and
 * progressDialog must be non-null when the message arrives because it is cancelled without a
 * check.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class DocumentDownloadDoneHandler extends Handler {
    final DocumentDetails documentDetails;

    DocumentDownloadDoneHandler(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void handleMessage(Message message) {
        // The progress dialog closes before the open-file dialog is offered.
        this.documentDetails.progressDialog.cancel();
        this.documentDetails.showOpenFileDialog();
    }
}
