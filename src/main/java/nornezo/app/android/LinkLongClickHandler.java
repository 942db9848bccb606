/*
 * Handler that takes a long-press message, asks for confirmation in a dialog, and calls
 * Link.deleteFriend only when the positive button is pressed.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.alert.AlertDialogBuilder;

/**
 * A long-pressed linked friend is offered for unlinking; confirming removes the link through
 * Link.deleteFriend.
 */
class LinkLongClickHandler extends Handler implements DialogInterface.OnClickListener {
	final Link link;

	LinkLongClickHandler(Link link) {
		this.link = link;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stored on Link before the dialog shows, because the confirm callback gets no message and
		// reads pendingMemberId back from Link.
		link.selectedIndex = msg.getData().getInt("position");
		link.pendingMemberId = msg.getData().getString("memberid");
		AlertDialogBuilder builder = new AlertDialogBuilder(link);
		builder.setMessage("确认要取消与该板友的连一连吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", this);
		// Null listener: cancel only closes the dialog, and nothing is deleted.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		link.deleteFriend(link.pendingMemberId);
	}
}
