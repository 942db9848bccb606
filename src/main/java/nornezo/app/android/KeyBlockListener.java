/*
 * Dialog key listener that consumes every key, the back key included, so keys cannot close the
 * dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBlockListener implements DialogInterface.OnKeyListener {
    final Claim claim;

    KeyBlockListener(Claim claim) {
        this.claim = claim;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return true;
    }
}
