/*
 * Handles the online grab button on ProductDetail with the same gates as GrabClickListener. The
 * user goes to Login when Utils.isSign is true, or sees a personal-info prompt when the stored
 * member info is incomplete. Otherwise a blocking progress dialog is shown and CheckOrderRunnable
 * is started. Only the prompt's handlers differ: GrabOpenInfoListener and GrabDismissListener.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class GrabOnlineClickListener implements View.OnClickListener {
	final ProductDetail owner;

	GrabOnlineClickListener(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		Utils utils = new Utils();
		// 判断是否登录
		if (Utils.isSign(owner.getApplicationContext())) {
			Intent loginIntent = new Intent();
			Bundle loginBundle = new Bundle();
			loginBundle.putString("backacitvicy", "productdetail");
			loginIntent.putExtras(loginBundle);
			loginIntent.setClass(owner, Login.class);
			owner.startActivity(loginIntent);
			// Login receives backacitvicy=productdetail. Finishing ProductDetail and returning
			// stops the remaining checks.
			owner.finish();
			owner.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return;
		}
		// 确保已经完善了个人信息
		utils = new Utils();
		MemberInfo info = utils.GetLocalMemberInfo(owner.getApplicationContext());
		// Complete means non-empty idNumber and name, with idType exactly 身份证.
		if (info.idNumber.equals("") || info.name.equals("") || !info.idType.equals("身份证")) {
			AlertDialogBuilder builder = new AlertDialogBuilder(owner);
			builder.setMessage("请先完善个人信息！");
			builder.setTitle("提示");
			builder.setPositiveButton("完善", new GrabOpenInfoListener(this));
			builder.setNegativeButton("取消", new GrabDismissListener(this));
			builder.create().show();
		} else {
			owner.progressDialog = ProgressDialog.show(owner, "", "争抢中..请稍后....", true, true);
			owner.progressDialog.setContentView(R.layout.progress);
			// CheckOrderRunnable reports to owner.panicHandler, the same handler the grab button's
			// check uses.
			owner.progressDialog.setCancelable(false);
			new Thread(new CheckOrderRunnable(owner)).start();
		}
	}
}
