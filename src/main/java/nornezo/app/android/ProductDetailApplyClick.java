/*
 * Handles the apply button on ProductDetail. When Utils.isSign returns true, it opens Login with
 * backacitvicy set to productdetail and finishes this activity. Otherwise the stored member
 * profile must have a name, an id number and the identity-card id type. With such a profile, one
 * plan code is refused with a toast and any other starts GetPlanCodeThread behind a progress
 * dialog. An incomplete profile gets a dialog that offers to open the profile page.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class ProductDetailApplyClick implements View.OnClickListener {
	final ProductDetail activity;

	ProductDetailApplyClick(ProductDetail productdetail) {
		this.activity = productdetail;
	}

	@Override
	public void onClick(View v) {
		new Utils();
		if (Utils.isSign(activity.getApplicationContext())) {
			// 未登录用户重定向至登录页面
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "productdetail");
			intent.putExtras(bundle);
			intent.setClass(activity, Login.class);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			// 已登录用户检查个人档案是否完整
			// 需判断该用户个人信息是否合适
			Utils u = new Utils();
			MemberInfo mInfo = u.GetLocalMemberInfo(this.activity
					.getApplicationContext());// 获取当前用户信息
			// name, idNumber and idType must be non-null, since equals is called on each of them.
			if (!mInfo.name.equals("") && !mInfo.idNumber.equals("")
					&& mInfo.idType.equals("身份证")) {
				// 非空且文件类型为身份证
				if (this.activity.planCode.equals("INS000030")) {
					Utils.GetToastView(this.activity,
							"该服务只有iphone6及iphone6 plus才能申请!");

				} else {
					// 获取投保规则
					this.activity.progressDialog = ProgressDialog.show(
							this.activity, "投保规则", "获取投保规则中..请稍后....", true,
							true);
					// The dialog's layout is replaced after show, and setCancelable(false)
					// overrides the cancelable flag passed to show, so the dialog stays up until
					// code dismisses it.
					this.activity.progressDialog
							.setContentView(R.layout.progress);
					this.activity.progressDialog.setCancelable(false);
					new GetPlanCodeThread(
							this.activity,this.activity.planCode)
							.start();

				}
			} else {
				// 引导跳至个人资料完善页面
				AlertDialogBuilder builder_profile = new AlertDialogBuilder(
						this.activity);
				builder_profile.setMessage("请先完善个人信息！");
				builder_profile.setTitle("提示");
				builder_profile.setPositiveButton("完善",
						new ProductDetailCompleteInfoListener(this));
				builder_profile.setNegativeButton("取消", new DialogDismissListener(this));
				builder_profile.create().show();
			}
		}

	}
}
