/*
 * Receives the single message that AccidentSaveWantOrderRunnable sends. It first closes the
 * progress dialog that AccidentWantClickListener opened, then shows one toast chosen by which
 * Bundle key is set.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * Result of signing up ("我想要") through AccidentSaveWantOrderRunnable. The server's wantjson says
 * whether the sign-up was taken ({"Status","Message"}); its message is shown either way.
 */
class AccidentWantHandler extends Handler {
	final AccidentActivity activity;

	AccidentWantHandler(AccidentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// sendwantSuccess is tested first. Keys absent from the bundle read as false, so the empty
		// bundle from the runnable's catch falls through to the last branch.
		if (msg.getData().getBoolean("sendwantSuccess")) {
			try {
				// A wantjson that is not JSON, or that lacks Message, throws and shows 程序发生意外.
				JSONObject json = new JSONObject(msg.getData().getString("wantjson"));
				Utils.GetToastView(activity, json.getString("Message"));
			} catch (Exception e) {
				Utils.GetToastView(activity, "程序发生意外");
			}
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
		} else if (msg.getData().getBoolean("isServerError")) {
			Utils.GetToastView(activity, "服务器访问错误!");
		} else {
			Utils.GetToastView(activity, "程序发生意外");
		}
	}
}
