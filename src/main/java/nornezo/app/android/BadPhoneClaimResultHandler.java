/*
 * Takes the claim task's result on the thread that created the handler. The progress dialog closes
 * first, then success moves on to the photo step and any failure shows one toast.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * On success the claim goes on to InsurePhoto (type 3), where the damaged phone is photographed;
 * otherwise one error toast.
 */
class BadPhoneClaimResultHandler extends Handler {
	final BadPhoneClaim claim;

	BadPhoneClaimResultHandler(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public void handleMessage(Message msg) {
		if (claim.progressDialog != null) {
			claim.progressDialog.dismiss();
		}
		Bundle data = msg.getData();
		// Keys are checked in this order; a bundle with none of the flags falls to the server's
		// Othererror text.
		if (data.getBoolean("sendSuccess")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 3);
			bundle.putString("showtype", "1");
			// The claim number stands where a scanned claim carries its code.
			bundle.putString("scanresult", data.getString("claimnum"));
			// memberJson is the server's member object as a string, passed on unchanged.
			bundle.putString("memberJson", data.getString("memberJson"));
			bundle.putString("url", claim.url);
			intent.putExtras(bundle);
			intent.setClass(claim, InsurePhoto.class);
			claim.startActivity(intent);
			// finish removes the claim form from the back stack, so back from the photo step does
			// not return to a claim already filed.
			claim.finish();
			claim.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		} else if (data.getBoolean("isNetError")) {
			Utils.GetToastView(claim, "连接失败:请检查您的网络连接!");
		} else if (data.getBoolean("isServerError")) {
			Utils.GetToastView(claim, "服务器访问错误!");
		} else {
			Utils.GetToastView(claim, data.getString("Othererror"));
		}
	}
}
