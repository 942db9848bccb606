/*
 * Handles the cancel button of the dialog raised by AccidentQRCodeClickListener. It only dismisses
 * the dialog and leaves the current screen in place.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ProductDetailDismissListener implements DialogInterface.OnClickListener {
    final AccidentQRCodeClickListener owner;

    ProductDetailDismissListener(AccidentQRCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
