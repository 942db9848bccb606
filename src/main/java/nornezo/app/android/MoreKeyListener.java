/*
 * Consumes every key event on the dialog it is set on, so keys such as back cannot dismiss it.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MoreKeyListener implements DialogInterface.OnKeyListener {

    final More more;

    MoreKeyListener(More more) {
        this.more = more;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

}
