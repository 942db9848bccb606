/*
 * Builds a signed lottery address and opens it in Claim. The plan code from the stored insurance
 * info and the member id passed through Utils.JM are joined with two MD5 check values. The address
 * is saved on active.label, and one Home_NoWait_Lottery event is logged.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

class ActiveLotteryClickListener implements View.OnClickListener {
    final Active active;

    ActiveLotteryClickListener(Active active) {
        this.active = active;
    }

    @Override
    public void onClick(View v) {
        Utils utils = new Utils();
        String MCouponCode = utils.GetInsuranceInfo(active.getApplicationContext()).planCode;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The value returned by JM is used both in the query string and inside each hash, so the
        // server must check against that same form of the id.
        String memberId = Utils.JM(new Utils().GetLocalMemberInfo(
                active.getApplicationContext()).memberId);
        // The address is built as base + id + "&f=" + md5(id + split string) + "&plancode=" + code
        // + "&plancodekey=" + md5(id + code). With id "42" and code "C1", the last key is
        // md5("42C1").
        active.label = Parameters.getActiveUrl() + memberId + "&f="
                + Utils.getMD5Str(memberId + Parameters.getInsureSplitString())
                + "&plancode=" + MCouponCode + "&plancodekey="
                + Utils.getMD5Str(memberId + MCouponCode);
        String url = active.label;
        bundle.putString("url", url);
        bundle.putString("backactivity", "Active");
        // Claim receives the "luck" and "active" labels along with the plan code, next to the
        // address.
        bundle.putString("showtype", "luck");
        bundle.putString("fromtype", "active");
        bundle.putString("plancode", MCouponCode);
        intent.putExtras(bundle);
        intent.setClass(active, nornezo.app.android.Claim.class);
        active.startActivity(intent);
        active.finish();
        active.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        Map<String, String> map = new HashMap<String, String>();
        map.put("Home_NoWait_Lottery", "用户抽奖");
        Utils.onEvent(active.getApplicationContext(), "Home_NoWait_Lottery",
                map, 1);
    }
}
