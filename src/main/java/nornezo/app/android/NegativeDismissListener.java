/*
 * Closes the clicked dialog no matter which button index arrives in which; the host reference
 * plays no part in the click.
 */
package nornezo.app.android;

import android.content.DialogInterface;

//提示框点击事件
class NegativeDismissListener implements DialogInterface.OnClickListener {
	final DevelopingDialogListener host;

	NegativeDismissListener(DevelopingDialogListener view) {
		this.host = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
