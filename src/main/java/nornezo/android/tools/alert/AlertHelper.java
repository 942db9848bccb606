/*
 * A Dialog subclass with only a themed constructor. The caller chooses the theme resource id.
 */
package nornezo.android.tools.alert;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain Dialog. AlertBuilder creates it with the R.style.Dialog theme.
 */
public class AlertHelper extends Dialog {

    public AlertHelper(Context context, int theme) {
        super(context, theme);
    }
}
