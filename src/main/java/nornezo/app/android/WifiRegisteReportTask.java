/*
 * Asks the web service to file a report for the details screen's policy on behalf of the locally
 * stored member, then posts the result to retryHandler. Success sends sendSuccess with the
 * server's Message as retMessage. A refusal sends error with that text as message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * 根据保单号报备
 */
class WifiRegisteReportTask implements Runnable {
    final DocumentDetails details;

    WifiRegisteReportTask(DocumentDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        Utils utils = new Utils();
        // The member id passes through Utils.JM before use, as in the flow-guide status task.
        String memberId = Utils.JM(utils.GetLocalMemberInfo(this.details
                .getApplicationContext()).memberId);
        WebServiceClient wsc = new WebServiceClient(this.details
                .getApplicationContext());
        String ews = wsc.GetWifiRegisteReport(memberId,
                this.details.policyNum);
        // neterror and servererror mean the call itself failed. In that case retryHandler gets
        // nothing, so the screen receives no reply.
        if (!ews.equals("neterror") && !ews.equals("servererror")) {
            try {
                JSONObject jso = new JSONObject(ews);
                // Only the exact string "true" in Status counts as success.
                if (jso.getString("Status").equals("true")) {
                    String retMessage = jso.getString("Message");
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("sendSuccess", true);
                    data.putString("retMessage", retMessage);
                    msg.setData(data);
                    this.details.retryHandler.sendMessage(msg);
                } else {
                    String errorMessage = jso.getString("Message");
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("error", true);
                    data.putString("message", errorMessage);
                    msg.setData(data);
                    this.details.retryHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }
}
