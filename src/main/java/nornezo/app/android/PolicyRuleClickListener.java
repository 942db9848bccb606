/*
 * Handles the policy-rule button with the same login and personal-info gates as the insurance
 * button. Past the gates, one plan code is answered locally with a toast. Any other code shows a
 * blocking progress dialog while GetPlanCodeThread fetches that plan's conditions and reports to
 * owner.robHandler. The prompt, built with NormalDialogBuilder, is kept in owner.alertPopup and
 * wired to PolicyRuleDismissListener and PolicyRuleOpenInfoListener.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.NormalDialogBuilder;
import nornezo.android.utils.Utils;

class PolicyRuleClickListener implements View.OnClickListener {
	final ProductDetail owner;

	PolicyRuleClickListener(ProductDetail owner) {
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
		// Complete means non-empty idNumber and name, with idType exactly 身份证.
		MemberInfo info = utils.GetLocalMemberInfo(owner.getApplicationContext());
		// 检查用户信息
		if (info.idNumber.equals("") || info.name.equals("") || !info.idType.equals("身份证")) {
			NormalDialogBuilder builder = new NormalDialogBuilder(owner);
			builder.setMessage("温馨提示：请先完善个人信息！")
					.setNegativeButton("取消", new PolicyRuleDismissListener(this))
					.setPositiveButton("完善", new PolicyRuleOpenInfoListener(this));
			owner.alertPopup = builder.create();
			owner.alertPopup.show();
		} else {

			// This single plan code is refused locally with a toast and no request. Every other
			// code goes to the server.
			if (owner.planCode.equals("INS000030")) {
				Utils.GetToastView(owner, "该服务只有iphone6及iphone6 plus才能申请!");
			} else {
				// setCancelable(false) overrides the cancelable true passed to show, so only code
				// holding owner.progressDialog can close it.
				owner.progressDialog = ProgressDialog.show(owner, "投保规则",
						"获取投保规则中..请稍后....", true, true);
				owner.progressDialog.setContentView(R.layout.progress);
				owner.progressDialog.setCancelable(false);
				// GetPlanCodeThread is itself a Thread, so it is started directly instead of being
				// wrapped like the Runnables in the grab listeners.
				Thread thread = new GetPlanCodeThread(owner, owner.planCode);
				thread.start();
			}
		}
	}
}
