/*
 * Runs once on its own thread: it reads ClaimUpload.photo, shrinks and encodes it, posts it
 * through MemberRequest, and always ends by sending exactly one message.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * Sends the claim photo (JPEG, at most 800 pixels a side, Base64) and the note for the policy;
 * resultHandler gets "sendSuccess", the server's "Othererror" or "isNetError".
 */
class ClaimUploadTask implements Runnable {
	final ClaimUpload owner;
	private final String remark;

	ClaimUploadTask(ClaimUpload owner, String remark) {
		this.owner = owner;
		this.remark = remark;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			Bitmap photo = owner.photo;
			// Scales the longer side down to 800 and never up. A 1600x1200 photo gives 800/1600 =
			// 0.5 and becomes 800x600. A 640x480 photo gives 1.25, capped at 1, so it is kept as
			// is.
			float scale = Math.min(1f, 800f / Math.max(photo.getWidth(), photo.getHeight()));
			if (scale < 1f) {
				photo = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
						Math.round(photo.getHeight() * scale), true);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 80; the original bitmap is not changed.
			photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
			JSONObject reply = MemberRequest.post(owner.getApplicationContext(), "/data/claim/uploadClaimPhoto",
					"policyNum", owner.policyNum, "remark", remark,
					"photo", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
			// The code is compared as text, so a missing code gives "" and takes the Othererror
			// branch.
			if (reply.optString("code").equals("200")) {
				data.putBoolean("sendSuccess", true);
			} else {
				data.putString("Othererror", reply.optString("message"));
			}
		} catch (Exception e) {
			// Any exception from scaling, compressing, encoding or posting is reported as a
			// network error.
			data.putBoolean("isNetError", true);
		}
		msg.setData(data);
		owner.resultHandler.sendMessage(msg);
	}
}
