/*
 * Negative-button handler for RobClickListener's profile prompt; it closes the dialog and leaves
 * the page and the profile untouched.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses its dialog.
 */
class RobDialogDismissListener implements DialogInterface.OnClickListener {
    final RobClickListener dialog;

    RobDialogDismissListener(RobClickListener robClickListener) {
        this.dialog = robClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
