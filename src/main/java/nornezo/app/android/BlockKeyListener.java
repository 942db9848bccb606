/*
 * Swallows every key press on any dialog it is attached to. onKey returns true for all keys, so
 * none reaches the dialog's own handling, Back included.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockKeyListener implements DialogInterface.OnKeyListener {
    final DocumentDetails documentDetails;

    BlockKeyListener(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }
}
