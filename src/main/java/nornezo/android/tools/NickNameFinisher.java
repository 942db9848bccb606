/*
 * Posted after a successful nickname update, it cancels the success toast and returns the typed
 * text under "inputvalue" with the activity's resultCode. It then closes the activity and plays a
 * slide-out animation.
 */
package nornezo.android.tools;

import android.content.Intent;
import android.os.Bundle;

import nornezo.app.android.R;

class NickNameFinisher implements Runnable {

	final NickNameHandler handler;

	NickNameFinisher(NickNameHandler pNickNameHandler) {
		handler = pNickNameHandler;
	}

	@Override
	public void run() {
		handler.activity.toast.cancel();
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putString("inputvalue", handler.activity.inputEdit.getText().toString());
		intent.putExtras(mBundle);
		handler.activity.setResult(handler.activity.resultCode, intent);
		handler.activity.finish();
		handler.activity.overridePendingTransition(
				R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
}
