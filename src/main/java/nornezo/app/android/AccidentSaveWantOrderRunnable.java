/*
 * Background save of a "want" request. It reads the stored member, calls SaveWantOrder with the
 * member id passed through Utils.JM and the activity's productId, and sends one Message to
 * wantOrderHandler. AccidentWantClickListener starts it on a new Thread after showing a
 * non-cancelable progress dialog. AccidentWantHandler dismisses that dialog when any message
 * arrives, so every path here, the catch included, must send exactly one message or the dialog
 * stays up.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * Records that the member wants productId; results go to wantOrderHandler.
 */
class AccidentSaveWantOrderRunnable implements Runnable {
    /**
     * Supplies productId and wantOrderHandler, both read at run time.
     */
    final AccidentActivity activity;

    AccidentSaveWantOrderRunnable(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Utils utils = new Utils();
            MemberInfo info = utils.GetLocalMemberInfo(activity
                    .getApplicationContext());
            WebServiceClient client = new WebServiceClient(
                    activity.getApplicationContext());
            String wantordersJson = client.SaveWantOrder(
                    Utils.JM(info.memberId), activity.productId);
            if (wantordersJson.equals("neterror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNetError", true);
                message.setData(bundle);
                activity.wantOrderHandler.sendMessage(message);
            } else if (wantordersJson.equals("servererror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isServerError", true);
                message.setData(bundle);
                activity.wantOrderHandler.sendMessage(message);
            } else {
                // No JSON is parsed here. Any response other than the two sentinels counts as
                // success and is passed on as wantjson, so the receiver must check its content.
                Message message = new Message();
                Bundle bundle = new Bundle();
                // AccidentWantHandler parses wantjson as JSON and shows its Message field. For
                // example, a reply of "ok" shows 程序发生意外 instead.
                bundle.putString("wantjson", wantordersJson);
                bundle.putBoolean("sendwantSuccess", true);
                message.setData(bundle);
                activity.wantOrderHandler.sendMessage(message);
            }

        } catch (Exception ex) {
            // An empty bundle signals an exception, such as a null response.
            Message message = new Message();
            Bundle bundle = new Bundle();
            message.setData(bundle);
            activity.wantOrderHandler.sendMessage(message);
        }
    }
}
