/*
 * Routes the user after the view button of the cash-claim success dialog. It closes the dialog and
 * then opens either the pattern-unlock screen or the cash screen. In both cases it finishes the
 * DocumentDetails activity behind it with the same slide transition.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;

class CashUnlockListener implements DialogInterface.OnClickListener {
    final CashClaimHandler owner;

    CashUnlockListener(CashClaimHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        PatternStorage patternStorage = new PatternStorage(this.owner.activity.getApplicationContext());
        Utils utils = new Utils();
        int cashShowHandLock = utils.getSwitchCashShowHand(this.owner.activity.getApplicationContext());
        // The unlock screen is chosen only when a lock pattern is stored (not null and not empty)
        // and the hand-lock switch reads exactly 1. A stored pattern with any other switch value,
        // or no pattern at all, goes straight to the cash screen.
        if (patternStorage.getLockPaternString() != null && !patternStorage.getLockPaternString().equals("") && cashShowHandLock == 1) {
            Intent intent = new Intent();
            intent.setClass(this.owner.activity, CashUnlock.class);
            this.owner.activity.startActivity(intent);
            this.owner.activity.finish();
            // The transition override follows startActivity and finish so that it applies to this
            // change of screens.
            this.owner.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            // The back extra is set only on this path; the unlock path starts CashUnlock without
            // extras.
            b.putString("back", "main");
            intent.putExtras(b);
            intent.setClass(this.owner.activity, InstonyCash.class);
            this.owner.activity.startActivity(intent);
            this.owner.activity.finish();
            this.owner.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
