/*
 * Handles the come-on-time button of the claim choice dialog. It closes the dialog and records one
 * analytics event with a count of 1; no claim request is sent from here.
 */
package nornezo.app.android;

import android.content.DialogInterface;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class ComeOnTimeListener implements DialogInterface.OnClickListener {
    final ClaimCountHandler owner;

    ComeOnTimeListener(ClaimCountHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("Peibanle_Claim024_Comeontime_Click", "赔伴乐申请理赔准时赴约");
        Utils.onEvent(this.owner.activity.getApplicationContext(), "Peibanle_Claim024_Comeontime_Click", valueMap, 1L);
    }
}
