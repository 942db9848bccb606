/*
 * Thread that pushes one message, built from a fixed prefix and cardOwner, to friendId through the
 * web service along with the decoded memberKey, and reports the outcome to FriendDetailInfo's
 * pushHandler. The replies neterror and servererror map to flags; any other reply is parsed as
 * JSON, whose Status and Message choose sendSuccess or Othererror, and any exception sends an
 * empty Bundle. Being a Thread, it can be started directly with start(); implements Runnable
 * repeats what Thread already provides.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

class PushQueryThread extends Thread implements Runnable {
    final FriendDetailInfo detailInfo;

    private String cardOwner;
    private String friendId;

    public PushQueryThread(FriendDetailInfo detailInfo, String cardOwner, String friendId) {
        this.detailInfo = detailInfo;
        this.cardOwner = cardOwner;
        this.friendId = friendId;
    }

    @Override
    public void run() {
        try {
            // Plain concatenation, so a null cardOwner yields the prefix followed by the text
            // null.
            String pushContent = "向您索要权卡: " + cardOwner;
            // The last argument is 4 here, against 3 in SendFriendRequestRunnable, which also
            // passes an empty target instead of friendId.
            String result = new WebServiceClient(detailInfo.getApplicationContext()).PushMessageToSingle(DesCrypto.decode(detailInfo.memberKey, Parameters.getLocalKeys()), pushContent, friendId, "4");

            if (result.equals("neterror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", true);
                msg.setData(data);
                detailInfo.pushHandler.sendMessage(msg);
            } else if (result.equals("servererror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", true);
                msg.setData(data);
                detailInfo.pushHandler.sendMessage(msg);
            } else {
                JSONObject jo = new JSONObject(result);//最外层对象
                // A reply that is not JSON, or lacks Status or Message, throws into the catch
                // below.
                if (jo.getString("Status").equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("sendSuccess", true);
                    msg.setData(data);
                    detailInfo.pushHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("Othererror", jo.getString("Message"));
                    msg.setData(data);
                    detailInfo.pushHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            detailInfo.pushHandler.sendMessage(msg);
        }
    }
}
