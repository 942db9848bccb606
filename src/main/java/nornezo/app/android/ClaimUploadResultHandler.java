/*
 * Turns the bundle from ClaimUploadTask into a toast. The keys are checked in order: sendSuccess
 * first, then isNetError, then Othererror.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * The upload's answer: sent closes with result 1 (the claim is under way); otherwise the reason
 * shows and the screen stays.
 */
class ClaimUploadResultHandler extends Handler {
	final ClaimUpload owner;

	ClaimUploadResultHandler(ClaimUpload owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed first on every outcome, so a retried submit starts with no dialog left over.
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		if (msg.getData().getBoolean("sendSuccess")) {
			Utils.GetToastView(owner, "理赔资料已提交");
			owner.setResult(1);
			owner.goBack();
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(owner, "连接失败:请检查您的网络连接!");
		} else {
			// The server's message, which is an empty string when the reply had none.
			Utils.GetToastView(owner, msg.getData().getString("Othererror"));
		}
	}
}
