/*
 * Dialog button handler that only dismisses the dialog it belongs to and leaves the stored claim
 * screen alone.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ClaimDismissListener implements DialogInterface.OnClickListener {
    final Claim claim;

    ClaimDismissListener(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
