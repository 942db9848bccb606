/*
 * Handles the outcome of a purchase request for AccidentActivity. After closing any progress
 * dialog it checks the message flags in a fixed order. On success it stores the card number and
 * shows a dialog leading to InsureNowListener. Network and server errors show toasts, and an
 * Othererror payload is shown in a dialog with its own dismiss and confirm listeners. Anything
 * else gets a generic toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.tools.alert.AlertBuilder;
import nornezo.android.utils.Utils;

class InsureResultHandler extends Handler {
    final AccidentActivity activity;

    InsureResultHandler(AccidentActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        // Only the first matching branch runs, so a message with both sendSuccess and isNetError
        // set is handled as a success.
        if (msg.getData().getBoolean("sendSuccess")) {
            // cardNo is stored on the activity before the dialog shows, so it is already set
            // whenever the dialog's buttons run.
            this.activity.cardNo = msg.getData().getString("cardNo");
            AlertBuilder builder = new AlertBuilder(this.activity);
            builder.setMessage("恭喜您，抢购成功！\n马上投保之后，才可以申请补偿~").setNegativeButton("", new InsureSuccessDismissListener(this)).setPositiveButton("马上投保", new InsureNowListener(this));
            this.activity.alertDialog = builder.create();
            this.activity.alertDialog.show();
            HashMap<String, String> valueMap = new HashMap<>();
            valueMap.put("InsureRightNow_Click", this.activity.insureCode);
            Utils.onEvent(this.activity.getApplicationContext(), "InsureRightNow_Click", valueMap, 1L);
        } else if (msg.getData().getBoolean("isNetError")) {
            Utils.GetToastView(this.activity, "连接失败:请检查您的网络连接!");
        } else if (msg.getData().getBoolean("isServerError")) {
            Utils.GetToastView(this.activity, "服务器访问错误!");
        } else if (msg.getData().getString("Othererror") != null) {
            try {
                // Othererror is read as JSON with a Message field. If parsing fails, errorMessage
                // keeps whatever value it held before, and the dialog shows that value.
                JSONObject job = new JSONObject(msg.getData().getString("Othererror"));
                this.activity.errorMessage = job.getString("Message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AlertBuilder builder = new AlertBuilder(this.activity);
            builder.setMessage(this.activity.errorMessage).setNegativeButton("", new InsureErrorDismissListener(this)).setPositiveButton("确定", new InsureErrorConfirmListener(this));
            this.activity.alertDialog = builder.create();
            this.activity.alertDialog.show();
        } else {
            Utils.GetToastView(this.activity, "程序发生意外");
        }
    }
}
