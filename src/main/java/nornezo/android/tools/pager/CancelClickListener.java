/*
 * Negative-button handler for the clear-inbox confirmation dialog built in
 * InMessageFragment.showClearDialog; it only dismisses the dialog and touches no messages.
 */
package nornezo.android.tools.pager;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	   CancelClickListener(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
