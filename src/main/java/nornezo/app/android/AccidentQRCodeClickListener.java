/*
 * QR-code button handler for the accident screen. It checks isSign first and profile completeness
 * second, and each branch ends by starting one activity or showing one dialog. The dialog's
 * buttons are ProductDetailCompleteListener and ProductDetailDismissListener, each given this
 * listener as its owner.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

/**
 * Uses the same gate as the accident apply button, but a complete profile leads to MyQRCode.
 */
class AccidentQRCodeClickListener implements View.OnClickListener {
    /**
     * Serves as the Context for the Utils lookups, the intents and the dialog, and is finished on
     * both navigation branches.
     */
    final AccidentActivity activity;

    AccidentQRCodeClickListener(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Utils();
        if (Utils.isSign(activity.getApplicationContext())) {
            // 用户未登录
            Intent accidentClaimIntent = new Intent();
            Bundle bundle = new Bundle();
            // Tagged "productdetail" so Login has a screen to go back to; this screen finishes.
            bundle.putString("backacitvicy", "productdetail");
            accidentClaimIntent.putExtras(bundle);
            accidentClaimIntent.setClass(activity, Login.class);
            activity.startActivity(accidentClaimIntent);
            activity.finish();
            activity.overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Utils utils = new Utils();
            MemberInfo info = utils.GetLocalMemberInfo(activity
                    .getApplicationContext());
            // Incomplete means an empty real name, an empty certificate number, or a certificate
            // type other than 身份证. Null fields would throw here.
            if (info.name.equals("") || info.idNumber.equals("")
                    || !info.idType.equals("身份证")) {
                // The dialog leaves this activity open; only its buttons decide whether the user
                // moves on.
                AlertDialogBuilder builder = new AlertDialogBuilder(
                        activity);
                builder.setMessage("请先完善个人信息！");
                builder.setTitle("提示");
                builder.setPositiveButton("完善",
                        new ProductDetailCompleteListener(this));
                // 取消
                builder.setNegativeButton("取消",
                        new ProductDetailDismissListener(this));
                // The dialog is not kept in a field, unlike the claim flow's completeInfoDialog,
                // so nothing else can dismiss it later.
                builder.create().show();
            } else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// MyQRCode receives showtype "3" and opentype "productdetail"; the current screen
				// finishes.
				bundle.putString("showtype", "3");
				bundle.putString("opentype", "productdetail");
				intent.putExtras(bundle);
				intent.setClass(activity, MyQRCode.class);
				activity.startActivity(intent);
				// Finishing means Back from MyQRCode does not return to this screen.
				activity.finish();
				activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
            }
        }
    }
}
