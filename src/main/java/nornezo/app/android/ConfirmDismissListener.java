package nornezo.app.android;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

    final ComingSoonBuyClickListener host;

    ConfirmDismissListener(ComingSoonBuyClickListener buyClickListener2) {
        host = buyClickListener2;
    }

    /**
     * Only dismisses the dialog. The stored ComingSoonBuyClickListener is not used here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
