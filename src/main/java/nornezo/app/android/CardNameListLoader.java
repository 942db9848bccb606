/*
 * A worker task that fetches the card name list through WebServiceClient and posts the result to
 * the owner's handler as a Message Bundle. "neterror" and "servererror" become the isNetError and
 * isServerError flags. Any other reply is parsed as JSON, and its Status field decides between
 * success and Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class CardNameListLoader implements Runnable {
    final SearchFriendByCard owner;

    CardNameListLoader(SearchFriendByCard owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        try {
            WebServiceClient client = new WebServiceClient(owner.getApplicationContext());
            String json = client.GetCardNameList();

            if (json.equals("neterror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", true);
                msg.setData(data);
                owner.handler.sendMessage(msg);
            } else if (json.equals("servererror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", true);
                msg.setData(data);
                owner.handler.sendMessage(msg);
            } else {
                JSONObject jo = new JSONObject(json);

                // Status is read as a string and compared with "true"; getString also turns a JSON
                // boolean true into "true", so both forms count as success. On success, Message is
                // passed on as cardnamelistJson with sendSuccess set.
                if (jo.getString("Status").equals("true")) {
                    Bundle data = new Bundle();
                    data.putString("cardnamelistJson", jo.getString("Message"));
                    data.putBoolean("sendSuccess", true);
                    Message msg = new Message();
                    msg.setData(data);
                    owner.handler.sendMessage(msg);
                } else {
                    // On a false Status, the server's Message text is forwarded under Othererror.
                    Bundle data = new Bundle();
                    data.putString("Othererror", jo.getString("Message"));
                    Message msg = new Message();
                    msg.setData(data);
                    owner.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // A parse or client exception posts an empty Bundle, which carries none of the keys
            // above.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            owner.handler.sendMessage(msg);
        }
    }

}
