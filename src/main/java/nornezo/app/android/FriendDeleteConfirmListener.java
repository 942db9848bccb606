/*
 * Confirm button of the delete dialog opened by FriendDetailActionListener action 8. It closes the
 * dialog and shows FriendDetailInfo's progress dialog before starting DeleteFriendRunnable.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Confirms deleting the friend; the delete runs on its own thread.
 */
class FriendDeleteConfirmListener implements DialogInterface.OnClickListener {
	final FriendDetailInfo detail;

	FriendDeleteConfirmListener(FriendDetailInfo detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		detail.showProgress("删除板友");
		new Thread(new DeleteFriendRunnable(detail)).start();
	}
}
