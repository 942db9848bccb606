/*
 * Parses the fetched message JSON on a worker thread and stores each entry as an inbox row in
 * MessageDB. It then asks messageHandler to reload (10), or reports failure (15) if any exception
 * occurs.
 */
package nornezo.android.tools.pager;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.DesCrypto;

class SaveMessagesTask implements Runnable {
	
	SaveMessagesTask(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void run() {
		// On a refresh whose action code is not "0", the member's local inbox is wiped first so
		// the reply replaces the cache; load-more and action "0" append instead.
		try {
			//清空本地收件箱数据
			if (fragment.loadType == 1 && !fragment.action.equals("0"))
				new MessageDB(fragment.inflater.getContext()).deleteByMyID(fragment.memberId, "1");
			
			// Each element must have every key read below. A missing key throws, which stops the
			// loop after the earlier rows are already saved and sends 15.
			JSONArray array = new JSONArray(fragment.messageJson);
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				iMessage msg = new iMessage();
				msg.setBoxType("1");
				msg.setMyId(fragment.memberId);
				msg.setMessageId(jsonObject.getLong("messageid"));
				// The sender id is stored encoded with DesCrypto and the local keys, not as plain
				// text.
				msg.setMemberId(DesCrypto.encode(
						jsonObject.getString("frommemberid"), Parameters.getLocalKeys()));
				msg.setMessageType(jsonObject.getString("messagetype"));
				msg.setPictureFlag(jsonObject.getString("pictureflag"));
				msg.setMobile(jsonObject.getString("mobile"));
				msg.setNickname(jsonObject.getString("nickname"));
				msg.setContent(jsonObject.getString("content"));
				msg.setCreateDate(jsonObject.getString("createtime"));
				// viewcount becomes the read status, and the detail and operate fields start
				// empty.
				msg.setReadStatus(jsonObject.getInt("viewcount"));
				msg.setContentDetail("");
				msg.setMessageOperate("");
				new MessageDB(fragment.inflater.getContext()).AddMessage(msg);
			}
			fragment.messageHandler.sendEmptyMessage(10);
		} catch (Exception ex) {
			fragment.messageHandler.sendEmptyMessage(15);
		}
	}
}
