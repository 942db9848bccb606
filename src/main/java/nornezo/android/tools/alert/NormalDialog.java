/*
 * Plain Dialog subclass that NormalDialogBuilder creates with the Dialog style; both constructors
 * only pass their arguments on to Dialog.
 */
package nornezo.android.tools.alert;

import android.app.Dialog;
import android.content.Context;

public class NormalDialog extends Dialog{

	public NormalDialog(Context context) {
		super(context);
	}
	
	public NormalDialog(Context context, int theme) {
        super(context, theme);
    }
}
