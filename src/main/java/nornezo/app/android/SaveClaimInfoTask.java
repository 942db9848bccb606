/*
 * Saves the flow-guide claim information for the details screen's policy through the web service
 * and reports to errorHandler. Success sends sendSuccess. A refusal sends error plus the server's
 * Message text, which is also kept in extraC.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * 保存流程引导理赔信息
 */
class SaveClaimInfoTask implements Runnable {
    final DocumentDetails details;

    SaveClaimInfoTask(DocumentDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        // The package code and the final "1" argument are fixed, so every call saves under the
        // same values.
        String packageRbOne = "INS000042";
        WebServiceClient wsc = new WebServiceClient(this.details
                .getApplicationContext());
        String ews = wsc.saveFlowGuideClaimInfo(this.details.baseQuery,
                packageRbOne, this.details.policyNum, "1");
        // On neterror or servererror nothing is sent, so errorHandler receives no message for
        // those failures.
        if (!ews.equals("neterror") && !ews.equals("servererror")) {
            try {
                JSONObject jso = new JSONObject(ews);
                // Status is compared as the string "true". Any other value is treated as a
                // refusal.
                if (jso.getString("Status").equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("sendSuccess", true);
                    msg.setData(data);
                    this.details.errorHandler.sendMessage(msg);
                } else {
                    this.details.extraC = jso.getString("Message");
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("error", true);
                    data.putString("message", this.details.extraC);
                    msg.setData(data);
                    this.details.errorHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
