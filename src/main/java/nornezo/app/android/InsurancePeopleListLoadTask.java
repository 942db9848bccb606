package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

/**
 * 读取会员的被保险人列表 for InsurancePeopleList: "insurantJson", "Othererror" or "isNetError" to
 * loadHandler.
 */
class InsurancePeopleListLoadTask implements Runnable {
	final InsurancePeopleList owner;

	InsurancePeopleListLoadTask(InsurancePeopleList owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			JSONObject reply = MemberRequest.post(owner.getApplicationContext(), "/data/member/getInsurantList");
			if (reply.optString("code").equals("200")) {
				data.putString("insurantJson", reply.optString("data"));
			} else {
				data.putString("Othererror", reply.optString("message"));
			}
		} catch (Exception e) {
			data.putBoolean("isNetError", true);
		}
		msg.setData(data);
		owner.loadHandler.sendMessage(msg);
	}
}
