/*
 * Background thread that fetches the conditions for one plan code and reports to PayView.handler
 * as a Message bundle. The bundle carries one of five outcomes: isNetError, isServerError,
 * sendSuccess with the raw reply JSON, an Othererror text from the server, or nothing at all when
 * anything throws.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class PlanConditionThread extends Thread implements Runnable {

    public PlanConditionThread(PayView payview, String plancode) {
        super();
        payView = payview;
        planCode = plancode;
    }

    public void run() {
        try {
            WebServiceClient GetData = new WebServiceClient(payView.getApplicationContext());
            // The network call runs on this thread. The handler then delivers each message on the
            // thread that owns it, so the UI is only touched there.
            String result = GetData.GetPlanCodeCondition(planCode);
            // The literal strings "neterror" and "servererror" from WebServiceClient mark failures.
            // Anything else is parsed as JSON.
            if (result.equals("neterror")) {
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isNetError", true);
                msg.setData(mBundle);
                payView.handler.sendMessage(msg);
                return;
            }
            if (result.equals("servererror")) {
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isServerError", true);
                msg.setData(mBundle);
                payView.handler.sendMessage(msg);
                return;
            }
            // A success needs a Status field equal to the string "true". A missing Status or
            // Message, or a reply that is not JSON, throws and reaches the catch.
            JSONObject jsonLocalMeta = new JSONObject(result);
            if (jsonLocalMeta.getString("Status").equals("true")) {
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                // The reply is forwarded unparsed so that the receiving handler can check it and
                // pass it on as is.
                mBundle.putString("paramsJson", result);
                mBundle.putBoolean("sendSuccess", true);
                msg.setData(mBundle);
                payView.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                mBundle.putString("Othererror", jsonLocalMeta.getString("Message"));
                msg.setData(mBundle);
                payView.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // This catch also covers a null result, which throws on equals. The empty bundle reads
            // as all flags false with no text, so the handler shows its generic error.
            Message msg = new Message();
            Bundle mBundle = new Bundle();
            msg.setData(mBundle);
            payView.handler.sendMessage(msg);
            return;
        }
    }

    final PayView payView;
    private String planCode;
}
