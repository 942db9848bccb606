/*
 * Background fetch of the connection friend list that reports every outcome to Link's
 * messageHandler as a Message whose Bundle keys tell the cases apart. The literal replies neterror
 * and servererror are checked before any parsing. Any other reply is parsed as JSON, and its
 * Status string decides between success and failure. Link's isLoading, isRefreshing and otherError
 * fields are written here as well as copied into the Bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class LoadFriendListTask implements Runnable {
    final Link link;

    LoadFriendListTask(Link link) {
        this.link = link;
    }

    @Override
    public void run() {
        try {
            WebServiceClient clients = new WebServiceClient(link
                    .getApplicationContext());
            String result = clients.GetConnectionFriendList();
            // A null reply makes equals throw, which lands in the catch below.
            if (result.equals("neterror")) {
                // isLoading is set and sent as isNetError, while Othererror carries whatever
                // otherError Link already held.
                link.isLoading = true;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("Othererror", link.otherError);
                data.putBoolean("isNetError", link.isLoading);
                msg.setData(data);
                link.messageHandler.sendMessage(msg);
            } else if (result.equals("servererror")) {
                link.isRefreshing = true;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", link.isRefreshing);
                data.putBoolean("isNetError", link.isLoading);
                msg.setData(data);
                link.messageHandler.sendMessage(msg);
            } else {
                // A reply that is not valid JSON, or that has no Status, throws JSONException,
                // which the catch below handles.
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                if (status.equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("friendjson",json.getString("Message"));
                    data.putBoolean("getinfoSuccess",true);
                    msg.setData(data);
                    link.messageHandler.sendMessage(msg);
                } else {
                    // The whole raw reply is kept as the error text, not just its Message field.
                    link.otherError = result;
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("Othererror", link.otherError);
                    data.putBoolean("isNetError", link.isLoading);
                    msg.setData(data);
                    link.messageHandler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            // The Bundle is empty, so the handler sees none of the keys set in the branches above.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            link.messageHandler.sendMessage(msg);
        }
    }
}
