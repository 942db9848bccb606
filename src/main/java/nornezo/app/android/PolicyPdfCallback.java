/*
 * Handles the policy PDF lookup response on OkHttp's background thread. It saves the returned
 * token first. For code 200 it opens the first policy's pdfUrl; for code 300 it forwards the
 * server message to dialogHandler, so the toast is shown on the main thread.
 */
package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

class PolicyPdfCallback implements Callback {
    final PolicyPdfClickListener policyClickListener;

    PolicyPdfCallback(PolicyPdfClickListener policyPdfClickListener) {
        this.policyClickListener = policyPdfClickListener;
    }

    @Override
    public void onFailure(Request request, IOException iOException) {
    }

    @Override
    public void onResponse(Response response) throws IOException {
        String string = response.body().string();
        try {
            JSONObject jSONObject = new JSONObject(string);
            String string2 = jSONObject.getString("code");
            // optString gives "" when token is absent. The save happens before the code check, so
            // every parsable reply that has a code overwrites the stored token.
            String optString = jSONObject.optString("token");
            new Utils().setLocalToken(this.policyClickListener.documentDetails.getApplicationContext(), optString);
            if (string2.equals("200")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // data holds a JSON string rather than an object, so it is parsed again before
                    // taking policy[0].pdfUrl. Any missing piece lands in the empty catch, and
                    // nothing opens.
                    intent.setData(Uri.parse(new JSONObject(new JSONObject(string).getString("data")).optJSONArray("policy").getJSONObject(0).optString("pdfUrl")));
                    this.policyClickListener.documentDetails.startActivity(intent);
                } catch (Exception e) {
                }
            } else if (string2.equals("300")) {
                String optString2 = jSONObject.optString("message");
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("errorMessage", optString2);
                message.setData(bundle);
                this.policyClickListener.documentDetails.dialogHandler.sendMessage(message);
            } else {
                string2.equals("400");
            }
        } catch (JSONException e2) {
        }
    }
}
