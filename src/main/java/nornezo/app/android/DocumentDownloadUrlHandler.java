/*
 * Hands a download address, sent to it as a message, to DocumentDetails.showDownloadConfirm on the
 * thread this handler belongs to.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class DocumentDownloadUrlHandler extends Handler {
    final DocumentDetails documentDetails;

    DocumentDownloadUrlHandler(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    /**
     * Expects the address under the key url. The progress dialog is closed before the confirm
     * dialog opens.
     */
    @Override
    public void handleMessage(Message message) {
        // Unlike the done and fail handlers, this one tolerates a null progressDialog.
        if (this.documentDetails.progressDialog != null) {
            this.documentDetails.progressDialog.dismiss();
        }
        // A message without the url key passes null on.
        this.documentDetails.showDownloadConfirm(message.getData().getString("url"));
    }
}
