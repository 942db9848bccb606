package nornezo.app.android;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

    final BuyClickListener2 host;

    ConfirmDismissListener(BuyClickListener2 buyClickListener2) {
        host = buyClickListener2;
    }

    /**
     * Only dismisses the dialog. The stored BuyClickListener2 is not used here.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
