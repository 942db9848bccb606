/*
 * Closes its dialog whichever button is pressed. It starts nothing else, so what follows is left
 * to the code that showed the dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class SaleEndedDismissDialogListener implements DialogInterface.OnClickListener {
    final DialogPromptListener owner;

    /*package*/SaleEndedDismissDialogListener(DialogPromptListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog. The owner and the pressed button are unused.
        dialog.dismiss();
    }
}
