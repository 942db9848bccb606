/*
 * Asks the user to confirm deleting the message shown in MessageDetail. The dialog's confirm
 * button goes to ConfirmDeleteListener and its cancel button to CancelDeleteListener, and each is
 * given this listener to reach the detail.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

class DeleteMessageClickListener implements View.OnClickListener {
	final MessageDetail detail;
	DeleteMessageClickListener(MessageDetail holder) {
		detail = holder;
	}

	@Override
	public void onClick(View v) {
		AlertDialogBuilder builder = new AlertDialogBuilder(detail);
		builder.setMessage("确认要删除站内信吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new ConfirmDeleteListener(this));
		builder.setNegativeButton("取消", new CancelDeleteListener(this));
		builder.create().show();
	}
}
