/*
 * Checks inputText on the MessageDetail screen, shows a progress dialog and starts
 * MessageReplyTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Replies to the friend's chat message with the typed text; an empty reply is refused. The push
 * runs on its own thread and WebHandler shows the outcome.
 */
class SendClickListener implements View.OnClickListener {
	final MessageDetail detail;

	SendClickListener(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// trim makes whitespace-only text count as empty, so "   " is refused like "".
		if (detail.inputText.getText().toString().trim().equals("")) {
			Utils.GetToastView(detail, "消息内容不能为空!");
			return;
		}
		detail.progressDialog = ProgressDialog.show(detail, "发送消息", "发送中..请稍后....", true, true);
		detail.progressDialog.setContentView(R.layout.progress);
		// This overrides the cancelable true passed to show, so the back key cannot close the
		// dialog while the reply is in flight.
		detail.progressDialog.setCancelable(false);
		new Thread(new MessageReplyTask(detail)).start();
	}
}
