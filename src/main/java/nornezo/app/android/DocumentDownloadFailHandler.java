/*
 * Reports a failed document download on DocumentDetails. The message contents are ignored, so any
 * message sent to this handler closes the shared progress dialog and shows the same fixed toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class DocumentDownloadFailHandler extends Handler {
    final DocumentDetails documentDetails;

    DocumentDownloadFailHandler(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void handleMessage(Message message) {
        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
        // progressDialog must be non-null.
        this.documentDetails.progressDialog.cancel();
        Utils.GetToastView(this.documentDetails, "电子保单下载失败!");
    }
}
