/*
 * Handles the sign button on ProductDetail with the same login and profile checks as the apply
 * button. When Utils.isSign returns true, it opens Login with backacitvicy set to productdetail. A
 * complete profile leads to MyQRCode with showtype 3 and opentype productdetail. An incomplete one
 * gets a dialog whose buttons are ProfileCompleteDialogListener and ProfileCancelDialogListener.
 * Both navigations finish ProductDetail, while the dialog path leaves it open.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class ProductDetailSignClick implements android.view.View.OnClickListener {
	final ProductDetail activity;

	ProductDetailSignClick(ProductDetail productdetail) {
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
			MemberInfo mInfo = u.GetLocalMemberInfo(activity
					.getApplicationContext());// 获取当前用户信息
			// The test needs a non-empty name, a non-empty id number and the identity-card type; a
			// null in any of these fields throws instead of failing the test.
			if (!mInfo.name.equals("") && !mInfo.idNumber.equals("")
					&& mInfo.idType.equals("身份证")) {
				// 非空且文件类型为身份证
				// 需跳转至二维码页面
				Intent newIntent = new Intent();// 初始化业务类
				Bundle bundle = new Bundle();// 定义业务bundle
				bundle.putString("showtype", "3");
				bundle.putString("opentype", "productdetail");
				newIntent.putExtras(bundle);// 业务逻辑分发
				newIntent.setClass(activity,
						MyQRCode.class);// 定义页面跳转
				activity.startActivity(newIntent);
				// overridePendingTransition is called right after finish, which still applies the
				// slide animation to this switch.
				activity.finish();
				activity.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			} else {
				// 引导跳至个人资料完善页面
				AlertDialogBuilder builder_profile = new AlertDialogBuilder(
						activity);
				builder_profile.setMessage("请先完善个人信息！");
				builder_profile.setTitle("提示");
				builder_profile.setPositiveButton("完善",
						new ProfileCompleteDialogListener(this));
				builder_profile.setNegativeButton("取消",
						new ProfileCancelDialogListener(this));
				builder_profile.create().show();

			}
		}
	}

}
