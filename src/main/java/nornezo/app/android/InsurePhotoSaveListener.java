/*
 * checkImageCount decides whether enough photos exist. If it returns false, nothing is shown or
 * disabled.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 提交: once enough photos are taken, InsurePhotoSaveTask uploads them; the button stays off until
 * the answer comes.
 */
class InsurePhotoSaveListener implements View.OnClickListener {
	final InsurePhoto photo;

	InsurePhotoSaveListener(InsurePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		if (!photo.checkImageCount()) {
			return;
		}
		// The last argument makes the dialog non-cancellable. On success the task dismisses it,
		// and on failure messageHandler takes over.
		photo.progressDialog = ProgressDialog.show(photo, "", "正在上传...", true, false);
		photo.saveButton.setEnabled(false);
		new Thread(new InsurePhotoSaveTask(photo)).start();
	}
}
