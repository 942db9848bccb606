/*
 * Runs on a worker thread. It resets the owner's error state and uploads three encoded slots
 * followed by five "#" placeholders. On success it switches to the UI thread; on failure it
 * reports through messageHandler.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * Uploads the taken photos (Base64, "#" for an empty slot) under the scanned code or claim number.
 * Failures go to photo.messageHandler, which opens NetworkError or Servererror; success shows the
 * claim notice page of the "url" extra.
 */
class InsurePhotoSaveTask implements Runnable {
	final InsurePhoto photo;

	InsurePhotoSaveTask(InsurePhoto photo) {
		this.photo = photo;
	}

	/**
	 * For a filled slot this encodes the image view's current drawable, not the file at the path.
	 * A null or empty path gives "#".
	 */
	private String encode(String path, int slot) {
		if (path == null || path.equals("")) {
			return "#";
		}
		return photo.drawableToString(slot == 1 ? photo.claimImage1 : slot == 2 ? photo.claimImage2 : photo.claimImage3);
	}

	@Override
	public void run() {
		// Resetting on each run keeps a retry from reporting the previous attempt's error.
		photo.netError = false;
		photo.serverError = false;
		photo.otherError = "";
		String jmMemberId = new Utils().getJMMemberId(photo.getApplicationContext());
		String result = AuthenticationMobi.saveClaimRemarkPhotos(jmMemberId, photo.scanResult,
				encode(photo.imagePath1, 1), encode(photo.imagePath2, 2), encode(photo.imagePath3, 3),
				"#", "#", "#", "#", "#", photo.getApplicationContext());
		try {
			// An empty reply counts as a network failure. A null result, malformed JSON or a
			// missing key throws into the catch below and counts as a server error.
			if (result.equals("")) {
				photo.netError = true;
				photo.otherError = "连接失败:请检查您的网络连接!";
			} else if (new JSONObject(result).getString("status").equals("success")) {
				// The success path touches the dialog and starts Tips, so it must run on the UI
				// thread. Returning right after skips the failure message.
				photo.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						photo.progressDialog.dismiss();
						Utils.GetToastView(photo, photo.getText(R.string.application_success).toString());
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("showtype", "9");
						bundle.putString("claimurl", photo.url);
						intent.putExtras(bundle);
						intent.setClass(photo, Tips.class);
						photo.startActivity(intent);
						photo.finish();
					}
				});
				return;
			} else {
				// Any other status keeps both flags false and reports the server's message.
				photo.otherError = new JSONObject(result).getString("message");
			}
		} catch (Exception e) {
			photo.serverError = true;
			photo.otherError = "服务器访问错误!";
		}
		// The message is built from the owner's fields, which were set earlier on this same
		// thread.
		Message m = new Message();
		Bundle data = new Bundle();
		data.putString("Othererror", photo.otherError);
		data.putBoolean("isNetError", photo.netError);
		data.putBoolean("isServerError", photo.serverError);
		m.setData(data);
		photo.messageHandler.sendMessage(m);
	}
}
