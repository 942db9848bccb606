/*
 * DialogInterface listener that dismisses whatever dialog it is attached to, ignoring which button
 * fired; it keeps the PayWebViewClient it was given as a field.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * The cancel button of the profile-incomplete dialog. It only closes the dialog.
 */
class PayWebViewDismissDialogListener implements DialogInterface.OnClickListener {

    PayWebViewDismissDialogListener(PayWebViewClient paywebviewclient) {
        webViewClient = paywebviewclient;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final PayWebViewClient webViewClient;
}
