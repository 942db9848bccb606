/*
 * Click handler that first dismisses the dialog and then ends the app's own process. Nothing after
 * killProcess runs.
 */
package nornezo.android.utils;

import android.content.DialogInterface;

class KillProcessListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
