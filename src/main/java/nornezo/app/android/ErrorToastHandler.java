/*
 * Shows the errorMessage text of a message as a toast on the main thread, first closing any
 * progress dialog. PolicyPdfCallback sends bundles with that key to dialogHandler.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ErrorToastHandler extends Handler {
    final DocumentDetails documentDetails;

    ErrorToastHandler(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.documentDetails.progressDialog != null) {
            this.documentDetails.progressDialog.dismiss();
        }
        Utils.GetToastView(this.documentDetails, message.getData().getString("errorMessage"));
    }
}
