/*
 * Checks the input on SendMessage, shows a progress dialog using the progress layout and starts
 * SendMessagePushTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Sends the typed message to the friend. An empty or blank message is refused with a toast; the
 * push runs on its own thread and SendMessageHandler closes the progress dialog.
 */
class SendMessageSendClickListener implements View.OnClickListener {
	final SendMessage activity;

	SendMessageSendClickListener(SendMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.inputEdit.getText().toString().trim().equals("")) {
			Utils.GetToastView(activity, "消息内容不能为空!");
			return;
		}
		activity.progressDialog = ProgressDialog.show(activity, "发送消息", "发送中..请稍后....", true, true);
		activity.progressDialog.setContentView(R.layout.progress);
		// This overrides the cancelable true passed to show, so the back key cannot dismiss the
		// dialog during a send.
		activity.progressDialog.setCancelable(false);
		// The thread is not kept anywhere, so each tap that passes the check starts its own push.
		new Thread(new SendMessagePushTask(activity)).start();
	}
}
