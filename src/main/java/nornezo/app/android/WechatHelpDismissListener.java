/*
 * Closes the help dialog from its negative button; the owner reference is kept, but the click does
 * nothing beyond dismissing.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class WechatHelpDismissListener implements DialogInterface.OnClickListener {
    final WechatHelpClickListener owner;

    WechatHelpDismissListener(WechatHelpClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
