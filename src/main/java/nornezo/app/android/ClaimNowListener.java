/*
 * Closes the choice dialog and starts SaveClaimInfoTask for the details activity on a new thread,
 * so that work runs apart from the thread delivering the click.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ClaimNowListener implements DialogInterface.OnClickListener {
    final ClaimCountHandler owner;

    ClaimNowListener(ClaimCountHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        new Thread(new SaveClaimInfoTask(this.owner.activity)).start();
    }
}
