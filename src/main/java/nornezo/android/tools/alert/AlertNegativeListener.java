/*
 * Forwards a click on a custom negative button to the builder's negativeListener, passing the
 * dialog and BUTTON_NEGATIVE as a DialogInterface button would.
 */
package nornezo.android.tools.alert;

import android.content.DialogInterface;
import android.view.View;

class AlertNegativeListener implements View.OnClickListener {
    /**
     * Its negativeListener is read when the click happens, not when this object is built.
     */
    final AlertBuilder builder;
    private final AlertHelper dialog;

    AlertNegativeListener(AlertBuilder builder, AlertHelper dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This only forwards the click, so the dialog stays open unless the listener dismisses it.
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
