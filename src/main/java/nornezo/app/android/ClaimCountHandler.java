/*
 * Decides what to show once a claim-count query returns, using the code string in the message's
 * Count entry. Code 1 shows a choice dialog whose buttons go to ComeOnTimeListener and
 * ClaimNowListener. Code 2 records an event and replaces the details screen with the claim web
 * page. Code 3 shows a toast saying the payout has arrived.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.data.Parameters;
import nornezo.android.tools.alert.NormalDialogBuilder;
import nornezo.android.utils.Utils;

class ClaimCountHandler extends Handler {
    final DocumentDetails activity;

    ClaimCountHandler(DocumentDetails activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Count must be present, because the equals calls below run on this value.
        String counts = msg.getData().getString("Count");
        // The progress dialog is closed before any branching, so it goes away for every code,
        // including 0, 4 and unknown values that show nothing else.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        if (!counts.equals("0")) {
            if (counts.equals("1")) {
                NormalDialogBuilder builder = new NormalDialogBuilder(this.activity);
                // The choice dialog is stored in the activity's alertPanel, and its analytics
                // event is recorded only after it is shown.
                builder.setMessage("现在申请补偿，只能拿到0.1元补偿，24-48小时内来赴约，可以得到不定额(>0.1元)奖金").setNegativeButton("准时赴约", new ComeOnTimeListener(this)).setPositiveButton("现在就要", new ClaimNowListener(this));
                this.activity.alertPanel = builder.create();
                this.activity.alertPanel.show();
                HashMap<String, String> valueMap = new HashMap<>();
                valueMap.put("Peibanle_Claim024_Show", "赔伴乐申请理赔在0-24小时内提示框展示");
                Utils.onEvent(this.activity.getApplicationContext(), "Peibanle_Claim024_Show", valueMap, 1L);
            } else if (counts.equals("2")) {
                HashMap<String, String> valueMap = new HashMap<>();
                valueMap.put("Lottery_Show", "赔伴乐抽奖页面展示数");
                Utils.onEvent(this.activity.getApplicationContext(), "Lottery_Show", valueMap, 1L);
                // The page address is the configured money URL with the activity's baseQuery
                // appended directly; String.valueOf turns a null money URL into the text null
                // instead of failing.
                String url = String.valueOf(Parameters.getMoneyUrl()) + this.activity.baseQuery;
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("url", url);
                b.putString("fromtype", "claim");
                b.putString("showtype", "claim");
                intent.putExtras(b);
                intent.setClass(this.activity, Claim.class);
                this.activity.startActivity(intent);
                // finish runs after startActivity so that the details screen leaves the back
                // stack, and the transition override has to come after both calls.
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
            } else if (counts.equals("3")) {
                Utils.GetToastView(this.activity, "您的理赔已到帐，请刷新查看!");
            } else if (counts.equals("4")) {
            }
        }
    }
}
