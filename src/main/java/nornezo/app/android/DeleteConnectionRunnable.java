/*
 * Runs off the UI thread to ask the web service to delete the connection for the member whose key
 * FriendDetailInfo holds in encoded form, then reports to that activity's connectionHandler. The
 * reply is matched first against the plain strings neterror and servererror; any other reply is
 * parsed as a JSON object whose Status and Message fields choose between sendSuccess and
 * Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

class DeleteConnectionRunnable implements Runnable {
    final FriendDetailInfo detailInfo;

    DeleteConnectionRunnable(FriendDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public void run() {
        try {
            // memberKey is decoded with the local keys on every run; a decode failure is caught
            // below like any other exception.
            String result = new WebServiceClient(detailInfo.getApplicationContext()).DeleteConnectFriend(DesCrypto.decode(detailInfo.memberKey, Parameters.getLocalKeys()));

            if (result.equals("neterror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", true);
                msg.setData(data);
                detailInfo.connectionHandler.sendMessage(msg);
            } else if (result.equals("servererror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", true);
                msg.setData(data);
                detailInfo.connectionHandler.sendMessage(msg);
            } else {
                JSONObject jo = new JSONObject(result);//最外层对象
                // Only the exact string true counts as success; a missing Status or Message field
                // throws JSONException into the catch.
                if (jo.getString("Status").equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("sendSuccess", true);
                    msg.setData(data);
                    detailInfo.connectionHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("Othererror", jo.getString("Message"));
                    msg.setData(data);
                    detailInfo.connectionHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // A Bundle with no keys reaches the handler, so every boolean test there reads false
            // and Othererror reads null.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            detailInfo.connectionHandler.sendMessage(msg);
        }
    }
}
