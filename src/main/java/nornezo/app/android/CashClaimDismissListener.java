/*
 * Closes the dialog when its button is pressed; it keeps the handler that built the dialog but
 * uses nothing from it.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CashClaimDismissListener implements DialogInterface.OnClickListener {
    final CashClaimHandler owner;

    CashClaimDismissListener(CashClaimHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
