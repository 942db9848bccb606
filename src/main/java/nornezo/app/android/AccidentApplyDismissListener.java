/*
 * Handles the cancel button of the incomplete-profile dialog: it only dismisses the dialog and
 * leaves the accident screen as it was.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class AccidentApplyDismissListener implements DialogInterface.OnClickListener {
    final AccidentApplyClickListener owner;

    AccidentApplyDismissListener(AccidentApplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
