/*
 * Starts buying the plan unlocked by a redeemed coupon, after checking the locally stored member
 * profile. An empty name or id number, or an id type other than 身份证, opens a dialog whose confirm
 * button leads to CouponSuccessProfileCompleteListener. With a complete profile, one specific plan
 * code only shows a toast, and any other plan starts CouponSuccessPlanCodeQueryThread behind a
 * non-cancelable progress dialog.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class CouponSuccessBuyClickListener implements View.OnClickListener {
    final CouponSuccess success;

    CouponSuccessBuyClickListener(CouponSuccess couponSuccess) {
        success = couponSuccess;
    }

    @Override
    public void onClick(View view) {
        MemberInfo memberinfo = new Utils().GetLocalMemberInfo(success.getApplicationContext());
        // Both name and idNumber must be non-empty; if either is blank, the user gets the same
        // completion dialog as in the else branch below.
        if (!memberinfo.name.equals("") && !memberinfo.idNumber.equals("")) {
            if (!memberinfo.idType.equals("身份证")) {

                // 弹出对话框，完善信息
                AlertDialogBuilder builder = new AlertDialogBuilder(success);
                builder.setMessage("请先完善个人信息！");
                builder.setTitle("提示");
                builder.setPositiveButton("完善", new CouponSuccessProfileCompleteListener(this));
                builder.setNegativeButton("取消", null);
                builder.create().show();
            } else {
                // Plan INS000030 is refused with a toast, and no query is made for it.
                if (success.planCode.equals("INS000030")) {
                    //该产品只支持iphone的申请
                    Utils.GetToastView(success, "该服务只有iphone6及iphone6 plus才能申请!");
                } else {
                    success.progressDialog = ProgressDialog.show(success, "投保规则", "获取投保规则中..请稍后....", true, true);
                    success.progressDialog.setContentView(R.layout.progress);
                    success.progressDialog.setCancelable(false);
                    // The query thread receives the activity and its plan code; the dialog is kept
                    // in success.progressDialog so it can be dismissed later.
                    new CouponSuccessPlanCodeQueryThread(success,success.planCode).start();
                }
            }
        } else {
            // 弹出对话框，完善信息
            AlertDialogBuilder builder = new AlertDialogBuilder(success);
            builder.setMessage("请先完善个人信息！");
            builder.setTitle("提示");
            builder.setPositiveButton("完善", new CouponSuccessProfileCompleteListener(this));
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }
}
