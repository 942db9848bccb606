/*
 * Replaces the progress dialog's text with the downMessage string from each message.
 * progressDialog must already exist, as there is no null check here.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class DownloadMessageHandler extends Handler {
    final DocumentDetails documentDetails;

    DownloadMessageHandler(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void handleMessage(Message message) {
        this.documentDetails.progressDialog.setMessage(message.getData().getString("downMessage"));
    }
}
