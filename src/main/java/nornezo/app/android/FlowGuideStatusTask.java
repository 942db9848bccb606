/*
 * Fetches the flow-guide status for the locally stored member from the web service. It keeps the
 * returned Message text in the details screen's sessionA field and forwards it to pageHandler
 * under the key Count.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * 根据会员号获取流程引导状态
 */
class FlowGuideStatusTask implements Runnable {
    final DocumentDetails details;

    FlowGuideStatusTask(DocumentDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        Utils utils = new Utils();
        WebServiceClient wsc;
        // The stored member id passes through Utils.JM before it is sent to the web service.
        String memberId = Utils.JM(utils.GetLocalMemberInfo(this.details
                .getApplicationContext()).memberId);
        wsc = new WebServiceClient(this.details.getApplicationContext());
        String ews = wsc.GetFlowGuideStatusByMemberId(memberId);
        // The client signals failure with the neterror and servererror strings. On those, or on
        // JSON without a Message key, pageHandler gets nothing.
        if (!ews.equals("neterror") && !ews.equals("servererror")) {
            try {
                JSONObject jso = new JSONObject(ews);
                this.details.sessionA = jso.getString("Message");
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("Count", this.details.sessionA);
                msg.setData(data);
                this.details.pageHandler.sendMessage(msg);
            } catch (Exception e) {
            }
        }
    }
}
