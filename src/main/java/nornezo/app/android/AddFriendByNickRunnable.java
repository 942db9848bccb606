/*
 * Runs on a worker thread: it sends the "nickname" extra from the owning screen's launch Intent to
 * the web service and reports the outcome to the owner's loadHandler as a Message whose Bundle
 * carries one flag or string. The client's reply is either the literal "neterror" or
 * "servererror", or a JSON object with Status and Message fields. Each outcome, including an
 * exception, ends by posting a message, so the handler gets a reply either way.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class AddFriendByNickRunnable implements Runnable {
    final SearchFriendBynickName owner;

    AddFriendByNickRunnable(SearchFriendBynickName owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Intent intent = owner.getIntent();
            Bundle bundle = intent.getExtras();
            // If the Intent has no extras Bundle, this throws, and the catch block posts an empty
            // message.
            String nickorMobile = bundle.getString("nickname");
            WebServiceClient client = new WebServiceClient(owner.getApplicationContext());
            String json = client.AddFriendByNickMobile(nickorMobile);

            if (json.equals("neterror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", true);
                msg.setData(data);
                owner.loadHandler.sendMessage(msg);
            } else if (json.equals("servererror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", true);
                msg.setData(data);
                owner.loadHandler.sendMessage(msg);
            } else {
                // A body that is not valid JSON, or that lacks Status or Message, throws here and
                // goes to the catch block.
                JSONObject jo = new JSONObject(json);
                // Status decides success; on success Message is passed on as friendlistJson.
                if (jo.getBoolean("Status")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("friendlistJson", jo.getString("Message"));
                    data.putBoolean("sendSuccess", true);
                    msg.setData(data);
                    owner.loadHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    // On a false Status, the server's Message text is forwarded under Othererror
                    // for display.
                    data.putString("Othererror", jo.getString("Message"));
                    msg.setData(data);
                    owner.loadHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // This message's Bundle has no sendSuccess, no error flag and no Othererror, so the
            // receiver must treat a Bundle without any of these keys as a generic failure.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            owner.loadHandler.sendMessage(msg);
        }
    }
}
