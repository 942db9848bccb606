/*
 * Fetches another member's info as JSON off the UI thread, passing the decoded memberKey and the
 * activity itself to the web client, and posts the result to memberHandler. A non-empty reply
 * travels under memberJson with sendcheckSuccess set; an empty reply or any exception sends an
 * empty message with what 0.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

class LoadMemberInfoRunnable implements Runnable {
    final FriendDetailInfo detailInfo;

    LoadMemberInfoRunnable(FriendDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public void run() {
        try {
            String jsonMember = new WebServiceClient(detailInfo.getApplicationContext()).GetOtherMemberInfoByMemberID(DesCrypto.decode(detailInfo.memberKey, Parameters.getLocalKeys()), detailInfo);

            // A null reply throws here and lands in the catch, giving the same what-0 message as
            // an empty one.
            if (!jsonMember.equals("")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("memberJson", jsonMember);
                data.putBoolean("sendcheckSuccess", true);
                msg.setData(data);
                detailInfo.memberHandler.sendMessage(msg);
            } else {
                detailInfo.memberHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            detailInfo.memberHandler.sendEmptyMessage(0);
        }
    }
}
