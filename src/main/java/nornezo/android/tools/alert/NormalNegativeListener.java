/*
 * Bridges the layout's negative Button to the DialogInterface listener given to
 * NormalDialogBuilder, calling it with the built dialog and BUTTON_NEGATIVE. The listener is read
 * from the builder at click time.
 */
package nornezo.android.tools.alert;

import android.content.DialogInterface;
import android.view.View;

class NormalNegativeListener implements View.OnClickListener{
	final NormalDialogBuilder builder;
	private final NormalDialog dialog;
	
	NormalNegativeListener(NormalDialogBuilder builder, NormalDialog dialog){
		this.builder=builder;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
