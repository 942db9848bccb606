/*
 * Closes the dialog whose button was pressed and does nothing more. The same result follows
 * whichever button index arrives.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DocumentDownloadDismissListener implements DialogInterface.OnClickListener {
    final DocumentDetails documentDetails;

    DocumentDownloadDismissListener(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
