/*
 * Handles the insurance button on ProductDetail. The user goes to Login when Utils.isSign is true,
 * or sees a NormalDialogBuilder prompt when the stored member info is incomplete. Otherwise the
 * user goes straight to DynamicInsurance with showtype 600, and no network call is made here.
 * Unlike the buy and grab buttons, the prompt is kept in owner.alertPopup. Both outcomes that
 * leave the screen also finish ProductDetail.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.NormalDialogBuilder;
import nornezo.android.utils.Utils;

class InsuranceClickListener implements View.OnClickListener {
    final ProductDetail owner;

    InsuranceClickListener(ProductDetail owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Utils utils = new Utils();
        // 判断是否登录
        if (Utils.isSign(owner.getApplicationContext())) {
            Intent loginIntent = new Intent();
            Bundle loginBundle = new Bundle();
            loginBundle.putString("backacitvicy", "productdetail");
            loginIntent.putExtras(loginBundle);
            loginIntent.setClass(owner, Login.class);
            owner.startActivity(loginIntent);
            owner.finish();
            owner.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            return;
        }
        utils = new Utils();
        // Same completeness test as the other buttons: non-empty idNumber and name, with idType
        // exactly 身份证.
        MemberInfo info = utils.GetLocalMemberInfo(owner.getApplicationContext());
        // 检查用户信息
        if (info.idNumber.equals("") || info.name.equals("") || !info.idType.equals("身份证")) {
            NormalDialogBuilder builder = new NormalDialogBuilder(owner);
            // The prompt's buttons are InsuranceDismissListener and InsuranceOpenInfoListener.
            // Each is given this listener, so it reaches ProductDetail as owner.owner.
            builder.setMessage("温馨提示：请先完善个人信息！")
                    .setNegativeButton("取消", new InsuranceDismissListener(this))
                    .setPositiveButton("完善", new InsuranceOpenInfoListener(this));
            // The shown dialog is kept on owner.alertPopup, giving the activity a handle to it.
            owner.alertPopup = builder.create();
            owner.alertPopup.show();
        } else {
            Intent loginIntent = new Intent();
            Bundle loginBundle = new Bundle();
            loginBundle.putString("showtype", "600");
            loginIntent.putExtras(loginBundle);
            loginIntent.setClass(owner, DynamicInsurance.class);
            owner.startActivity(loginIntent);
            // ProductDetail is finished after DynamicInsurance starts, so back navigation does not
            // return to it.
            owner.finish();
            owner.overridePendingTransition(R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
    }
}
