/*
 * Runs off the UI thread to ask the web service to remove the friend relation for the decoded
 * memberKey, and reports to FriendDetailInfo's deleteHandler. The reply is compared as plain text:
 * neterror, servererror, true for success, and any other text taken as an error message. The net
 * and server flags and the error text are also written into the activity's netError, serverError
 * and otherError fields before each message is sent.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

class DeleteFriendRunnable implements Runnable {
    final FriendDetailInfo detailInfo;

    DeleteFriendRunnable(FriendDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public void run() {
        try {
            String result = new WebServiceClient(detailInfo.getApplicationContext()).DeleteFriendRelation(DesCrypto.decode(detailInfo.memberKey, Parameters.getLocalKeys()));

            if (result.equals("neterror")) {
                // Set from this worker thread and then copied into the message, so the field and
                // the message agree.
                detailInfo.netError = true;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", detailInfo.netError);
                msg.setData(data);
                detailInfo.deleteHandler.sendMessage(msg);
            } else if (result.equals("servererror")) {
                detailInfo.serverError = true;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", detailInfo.serverError);
                msg.setData(data);
                detailInfo.deleteHandler.sendMessage(msg);
            } else if (result.equals("true")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("deleteSuccess", true);
                msg.setData(data);
                detailInfo.deleteHandler.sendMessage(msg);
            } else {
                // Any other reply, an empty string included, is stored and forwarded unchanged as
                // the error text.
                detailInfo.otherError = result;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("Othererror", detailInfo.otherError);
                msg.setData(data);
                detailInfo.deleteHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // On an exception the shared flags are left as they were and an empty Bundle is sent.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            detailInfo.deleteHandler.sendMessage(msg);
        }
    }
}
