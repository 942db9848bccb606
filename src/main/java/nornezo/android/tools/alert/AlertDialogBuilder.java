/*
 * A subclass of the platform AlertDialog.Builder that adds only a constructor, so every setter and
 * create() behave exactly as the platform's do.
 */
package nornezo.android.tools.alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The system alert dialog builder under the name the screens use: title, message, the two
 * buttons, cancelable and a key listener, then create().show(). A button click runs its listener
 * and closes the dialog.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
