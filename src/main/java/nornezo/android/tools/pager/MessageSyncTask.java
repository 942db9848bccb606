/*
 * Saves one page of messages from the owner's detailText JSON array into the local message
 * database. On page 1 with a statusText other than "0", the member's stored box-"2" messages are
 * deleted first. Each array object becomes an iMessage whose member id is encoded with DesCrypto
 * and the local keys, and the message is then saved. After that, emptyHandler receives code 10, or
 * 15 on any exception.
 */
package nornezo.android.tools.pager;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.DesCrypto;

class MessageSyncTask implements Runnable{
	
	final outFragment owner;

	MessageSyncTask(outFragment outFragment){
		
		this.owner=outFragment;
		
	}

	@Override
	public void run() {

        try {

            if (owner.pageCount == 1) {//第一页数据，注意采取清空操作

                // A null statusText throws here, so the task ends with code 15 and nothing is
                // deleted or saved.
                if (!owner.statusText.equals("0")) {
                    MessageDB msgdb = new MessageDB(owner.inflater.getContext());
                    msgdb.deleteByMyID(owner.memberId,"2");
                }
            }

            JSONArray ja = new JSONArray(owner.detailText);
            
            int rlen = ja.length();

            int nlopcount = 0;

            // Each row opens its own MessageDB; if a row fails to parse, earlier rows stay saved
            // and the remaining rows are skipped.
            while (nlopcount < rlen) {
                JSONObject thisObject = ja.getJSONObject(nlopcount);

                iMessage msg = new iMessage();

                msg.setBoxType("2");
                msg.setMyId(owner.memberId);
                msg.setMessageId(thisObject.getLong("messageid"));
                msg.setMemberId(DesCrypto.encode(thisObject.getString("memberid"),Parameters.getLocalKeys()));
                msg.setMessageType(thisObject.getString("messagetype"));
                msg.setPictureFlag(thisObject.getString("pictureflag"));
                msg.setMobile(thisObject.getString("mobile"));
                msg.setNickname(thisObject.getString("nickname"));
                msg.setContent(thisObject.getString("content"));
                msg.setCreateDate(thisObject.getString("createtime"));
                msg.setReadStatus(thisObject.getInt("viewcount"));
                msg.setContentDetail("");
                msg.setMessageOperate("");

                MessageDB msgDB = new MessageDB(owner.inflater.getContext());
                msgDB.AddMessage(msg);

                nlopcount += 1;

            }

            owner.emptyHandler.sendEmptyMessage(10);

        } catch (Exception ex) {
			owner.emptyHandler.sendEmptyMessage(15);
        }

    
	}
	

}
