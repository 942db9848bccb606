/*
 * Runs off the UI thread to push a fixed request text through the web service with the decoded
 * memberKey, an empty target id and type 3, then reports to FriendDetailInfo's requestHandler. The
 * replies neterror and servererror set the matching flag; any other reply is parsed as JSON, and
 * Status equal to true gives sendSuccess while anything else forwards Message as Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

class SendFriendRequestRunnable implements Runnable {
    final FriendDetailInfo detailInfo;

    SendFriendRequestRunnable(FriendDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public void run() {
        try {
            String result = new WebServiceClient(detailInfo.getApplicationContext()).PushMessageToSingle(DesCrypto.decode(detailInfo.memberKey, Parameters.getLocalKeys()), "请求加您为密友", "", "3");

            if (result.equals("neterror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", true);
                msg.setData(data);
                detailInfo.requestHandler.sendMessage(msg);
            } else if (result.equals("servererror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", true);
                msg.setData(data);
                detailInfo.requestHandler.sendMessage(msg);
            } else {
                JSONObject jo = new JSONObject(result);//最外层对象
                // A reply that is not JSON, or lacks Status or Message, throws into the catch
                // below.
                if (jo.getString("Status").equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("sendSuccess", true);
                    msg.setData(data);
                    detailInfo.requestHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("Othererror", jo.getString("Message"));
                    msg.setData(data);
                    detailInfo.requestHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // The empty Bundle tells requestHandler only that something failed, with no cause
            // attached.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            detailInfo.requestHandler.sendMessage(msg);
        }
    }
}
