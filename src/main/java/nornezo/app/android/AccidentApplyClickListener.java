/*
 * Handles the apply button on the accident screen by picking one of three paths. When Utils.isSign
 * returns true it opens Login. When the stored member info is incomplete it shows a dialog whose
 * buttons are AccidentApplyDismissListener and AccidentApplyCompleteListener, both built with this
 * listener as owner. Otherwise it stores a progress dialog on the activity and starts a
 * PlanCodeThread, which reports back through the activity's planCodeHandler.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.NormalDialogBuilder;
import nornezo.android.utils.Utils;

class AccidentApplyClickListener implements View.OnClickListener {
    final AccidentActivity activity;

    AccidentApplyClickListener(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Utils();
        if (Utils.isSign(activity.getApplicationContext())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The key is spelled "backacitvicy" and must stay that way, since this is the exact
            // string that goes into the extras.
            bundle.putString("backacitvicy", "accident");
            intent.putExtras(bundle);
            intent.setClass(activity, Login.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Utils utils = new Utils();
            MemberInfo info = utils.GetLocalMemberInfo(activity
                    .getApplicationContext());
            // The profile counts as incomplete when the name or ID number is empty, or when the ID
            // type is not exactly "身份证". A null in any of these fields throws here, because equals
            // is called on it.
            if (info.name.equals("") || info.idNumber.equals("")
                    || !info.idType.equals("身份证")) {
				NormalDialogBuilder normalBuilder = new NormalDialogBuilder(activity);
				normalBuilder.setMessage("温馨提示：请先完善个人信息！")
						.setNegativeButton("取消",new AccidentApplyDismissListener(this)).
						setPositiveButton("完善", new AccidentApplyCompleteListener(this));
				activity.alertDialog = normalBuilder.create();
				activity.alertDialog.show();
            } else {
                // Plan code INS000030 only shows a toast, so no request is started for it.
                if(activity.planCode.equals("INS000030")){
                    Utils.GetToastView(activity, "该服务只有iphone6及iphone6 plus才能申请!");
                }else{
                    activity.progressDialog = ProgressDialog.show(activity,"投保规则", "获取投保规则中..请稍后....", true, true);
                    activity.progressDialog.setContentView(R.layout.progress);
                    // Setting this after show overrides the cancelable true passed to show, so the
                    // back key cannot close the dialog while the request runs.
                    activity.progressDialog.setCancelable(false);
                    new PlanCodeThread(activity, activity.planCode).start();
                }
            }
        }
    }
}
