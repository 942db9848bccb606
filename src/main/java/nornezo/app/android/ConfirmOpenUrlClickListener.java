/*
 * Opens the policy page whose address ClaimConfirmHandler stores in openUrl after a successful
 * confirm. It shows the page in the Tips screen with show type 20 and request code 0.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

/**
 * 查看保单
 */
class ConfirmOpenUrlClickListener implements View.OnClickListener {
    final ClaimConfirm confirm;

    ConfirmOpenUrlClickListener(ClaimConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        String x = Utils.JM(new Utils().GetLocalMemberInfo(confirm.getApplicationContext()).memberId);
        Utils.getMD5Str(x + Parameters.getInsureSplitString());

        String weburl = confirm.openUrl;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "20");
        bundle.putString("url", weburl);
        intent.putExtras(bundle);
        intent.setClass(confirm.getApplicationContext(), Tips.class);
        // Started from the confirm activity for a result, so any result returns to it.
        confirm.startActivityForResult(intent, 0);
    }
}
