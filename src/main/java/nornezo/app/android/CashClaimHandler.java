/*
 * Reacts to the outcome of a claim-send message for DocumentDetails. On success it records an
 * analytics event and shows a dialog: the positive button goes on through CashUnlockListener, and
 * the other button only closes the dialog. When the error flag is set instead, it shows the
 * message text from the bundle as a toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.tools.alert.AlertBuilder;
import nornezo.android.utils.Utils;

class CashClaimHandler extends Handler {
    final DocumentDetails activity;

    CashClaimHandler(DocumentDetails activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Bundle.getBoolean gives false for an absent key, so a message with neither flag does
        // nothing; success is tested first and wins if both flags are set.
        Boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
        Boolean error = msg.getData().getBoolean("error");
        if (sendSuccess.booleanValue()) {
            HashMap<String, String> valueMap = new HashMap<>();
            valueMap.put("Peibanle_Claim024_Show_WantRightNow_Click,", "赔伴乐申请理赔现在就要");
            Utils.onEvent(this.activity.getApplicationContext(), "Peibanle_Claim024_Show_WantRightNow_Click,", valueMap, 1L);
            AlertBuilder builder = new AlertBuilder(this.activity);
            builder.setMessage("恭喜您,成功领取现金补偿！钱已打入您的账户").setNegativeButton("", new CashClaimDismissListener(this)).setPositiveButton("去查看", new CashUnlockListener(this));
            this.activity.confirmAlert = builder.create();
            this.activity.confirmAlert.show();
        } else if (error.booleanValue()) {
            Utils.GetToastView(this.activity, msg.getData().getString("message"));
        }
    }
}
