/*
 * Turns the result of a WiFi order lookup into the WifiDetail screen. On success it copies six
 * fields from the JSON in retMessage into the intent extras and starts that screen. When the error
 * flag is set instead, it shows the bundled message as a toast.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

class WifiDetailHandler extends Handler {
    final DocumentDetails activity;

    WifiDetailHandler(DocumentDetails activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Absent keys read as false, and success is checked first, so the error flag is looked at
        // only when sendSuccess is false.
        Boolean sendSuccess = Boolean.valueOf(msg.getData().getBoolean("sendSuccess"));
        Boolean error = Boolean.valueOf(msg.getData().getBoolean("error"));
        if (sendSuccess.booleanValue()) {
            try {
                JSONObject result = new JSONObject(msg.getData().getString("retMessage"));
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // getString throws JSONException if any of the six keys is missing, so a partial
                // reply opens nothing and only prints a stack trace.
                b.putString("sportarea", result.getString("sportarea"));
                b.putString("getplace", result.getString("getplace"));
                b.putString("getdate", result.getString("getdate"));
                b.putString("returndate", result.getString("returndate"));
                b.putString("password", result.getString("password"));
                b.putString("mobile", result.getString("mobile"));
                intent.putExtras(b);
                intent.setClass(this.activity, WifiDetail.class);
                this.activity.startActivity(intent);
                // The details activity is not finished, so pressing back in WifiDetail returns to
                // it.
                this.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (error.booleanValue()) {
            Utils.GetToastView(this.activity, msg.getData().getString("message"));
        }
    }
}
