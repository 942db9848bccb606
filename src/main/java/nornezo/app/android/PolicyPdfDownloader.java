/*
 * Asks WebServiceClient for the policy PDF download link and reports to the activity's
 * finishHandler as a Message. Every path, exceptions included, sends exactly one message. On
 * success it carries downSuccess and downloadurl; otherwise it carries Othererror and isNetError,
 * copied from the activity's otherError and isLoaded fields.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class PolicyPdfDownloader implements Runnable {
    final DocumentDetails activity;

    PolicyPdfDownloader(DocumentDetails activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            String result = new WebServiceClient(this.activity.getApplicationContext()).GetPolicyPdf(this.activity.baseQuery, this.activity.policyNum);
            Message message;
            Bundle data;
            // The plain strings neterror and servererror mark failures; any other reply is parsed
            // as JSON.
            if (result.equals("neterror")) {
                // isLoaded is set before it is copied, so this message always carries isNetError
                // true, while Othererror carries whatever otherError already held.
                this.activity.isLoaded = true;
                message = new Message();
                data = new Bundle();
                data.putString("Othererror", this.activity.otherError);
                data.putBoolean("isNetError", this.activity.isLoaded);
                message.setData(data);
                this.activity.finishHandler.sendMessage(message);
            } else if (result.equals("servererror")) {
                // Here otherError becomes the literal servererror, and isNetError copies isLoaded
                // as it stands, which can still be true from an earlier network failure.
                this.activity.otherError = result;
                message = new Message();
                data = new Bundle();
                data.putString("Othererror", this.activity.otherError);
                data.putBoolean("isNetError", this.activity.isLoaded);
                message.setData(data);
                this.activity.finishHandler.sendMessage(message);
            } else {
                JSONObject obj = new JSONObject(result);
                // A reply whose Status is the string true carries the link in Message, and the
                // return skips the error message below.
                if (obj.getString("Status").equals("true")) {
                    message = new Message();
                    data = new Bundle();
                    data.putString("downloadurl", obj.getString("Message"));
                    data.putBoolean("downSuccess", true);
                    message.setData(data);
                    this.activity.finishHandler.sendMessage(message);
                    return;
                }
                // Any other Status stores the whole raw reply in otherError and sends it as
                // Othererror.
                this.activity.otherError = result;
                message = new Message();
                data = new Bundle();
                data.putString("Othererror", this.activity.otherError);
                data.putBoolean("isNetError", this.activity.isLoaded);
                message.setData(data);
                this.activity.finishHandler.sendMessage(message);
            }
        } catch (Exception e) {
            // JSON parse errors, a missing Status or a failing call end up here and send a message
            // with an empty bundle, so none of the keys used above are present.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            msg.setData(bundle);
            this.activity.finishHandler.sendMessage(msg);
        }
    }
}
