/*
 * Click handler on ProductDetail that puts two local checks before the order check. If
 * Utils.isSign reports true, it sends the user to Login tagged "productdetail" and finishes the
 * page. Otherwise the stored profile must pass the completeness test, or a dialog offers the
 * editor or dismissal. Only then does CheckOrderRunnable start on its own thread, with a progress
 * dialog shown.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

/**
 * Grabbing a free product of tomorrow's list: Login when nobody is signed in, a prompt when the
 * profile is incomplete, else the order check (its outcome reaches panicHandler).
 */
class RobClickListener implements View.OnClickListener {
	final ProductDetail activity;

	RobClickListener(ProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Utils.isSign(activity.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "productdetail");
			intent.putExtras(bundle);
			intent.setClass(activity, Login.class);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return;
		}
		// A null field in the stored profile would throw NullPointerException at equals before any
		// dialog shows.
		MemberInfo info = new Utils().GetLocalMemberInfo(activity.getApplicationContext());
		if (info.idNumber.equals("") || info.name.equals("") || !info.idType.equals("身份证")) {
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			builder.setMessage("请先完善个人信息！");
			builder.setTitle("提示");
			builder.setPositiveButton("完善", new RobUpdateInfoDialogListener(this));
			builder.setNegativeButton("取消", new RobDialogDismissListener(this));
			builder.create().show();
		} else {
			// setCancelable(false) below overrides the true passed to show, so Back cannot close
			// this dialog while the check runs.
			activity.progressDialog = ProgressDialog.show(activity, "", "争抢中..请稍后....", true, true);
			activity.progressDialog.setContentView(R.layout.progress);
			activity.progressDialog.setCancelable(false);
			new Thread(new CheckOrderRunnable(activity)).start();
		}
	}
}
