/*
 * Plain Dialog subclass that VaccineDialogBuilder creates with the Dialog style; both constructors
 * only pass their arguments on to Dialog.
 */
package nornezo.android.tools.alert;

import android.app.Dialog;
import android.content.Context;

public class VaccineDialog extends Dialog{

	public VaccineDialog(Context context) {
		super(context);
	}
	
	public VaccineDialog(Context context, int theme) {
        super(context, theme);
    }
}
