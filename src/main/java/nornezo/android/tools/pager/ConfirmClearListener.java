/*
 * Positive-button handler of the clear-inbox dialog: it puts up a progress dialog that can't be
 * cancelled and starts the background delete-all, whose result ClearResultHandler uses to dismiss
 * that dialog.
 */
package nornezo.android.tools.pager;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import nornezo.app.android.R;

class ConfirmClearListener implements DialogInterface.OnClickListener {

	ConfirmClearListener(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		fragment.progressDialog = ProgressDialog.show(
				fragment.getActivity(), "清空收件箱", "清空中..请稍后....",
				true, true);
		fragment.progressDialog.setContentView(R.layout.progress);
		fragment.progressDialog.setCancelable(false);
		// Type 2 selects the delete-all branch of DeleteMessageThread.
		new DeleteMessageThread(fragment,2).start();
	}

}
