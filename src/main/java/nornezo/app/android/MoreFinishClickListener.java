/*
 * Any dialog button it is attached to finishes More; the dialog and button index are ignored.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class MoreFinishClickListener implements DialogInterface.OnClickListener {

    final More more;

    MoreFinishClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        more.finish();
    }
}
