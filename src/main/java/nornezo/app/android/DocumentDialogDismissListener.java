/*
 * Dialog button handler that only closes the dialog it was pressed in. The button index is
 * ignored, so any button wired to it just dismisses.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DocumentDialogDismissListener implements DialogInterface.OnClickListener {
    final DocumentDetails documentDetails;

    DocumentDialogDismissListener(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
