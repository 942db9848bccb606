/*
 * Checks ClaimUpload.photo, shows a spinner, and then starts ClaimUploadTask on a new thread, one
 * thread per tap that gets past the check.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 提交: needs a photo; sends it with the note off the UI thread.
 */
class ClaimUploadSubmitClickListener implements View.OnClickListener {
	final ClaimUpload owner;

	ClaimUploadSubmitClickListener(ClaimUpload owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.photo == null) {
			Utils.GetToastView(owner, "请先选择理赔照片");
			return;
		}
		// Indeterminate and not cancelable, so it stays until ClaimUploadResultHandler or
		// onDestroy dismisses it.
		owner.progressDialog = ProgressDialog.show(owner, "", "正在上传...", true, false);
		// The note is read here on the UI thread and handed to the task; trimming makes a note of
		// only spaces empty.
		new Thread(new ClaimUploadTask(owner, owner.remarkEdit.getText().toString().trim())).start();
	}
}
