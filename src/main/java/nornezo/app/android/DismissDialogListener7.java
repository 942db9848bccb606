package nornezo.app.android;

import android.content.DialogInterface;

/**
 * The cancel button of the profile-incomplete dialog. It only closes the dialog.
 */
class DismissDialogListener7 implements DialogInterface.OnClickListener {

    DismissDialogListener7(PayWebViewClient paywebviewclient) {
        webViewClient = paywebviewclient;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final PayWebViewClient webViewClient;
}
