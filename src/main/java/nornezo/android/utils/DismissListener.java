/*
 * Closes the dialog when a button is clicked, and does nothing else.
 */
package nornezo.android.utils;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
