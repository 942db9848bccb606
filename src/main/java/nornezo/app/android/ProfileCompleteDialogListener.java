/*
 * Acts as the complete button of the incomplete-profile dialog in ProductDetailSignClick. It opens
 * UpdatePersonalInfo with showtype 2 from the host's activity, with a slide transition. Unlike the
 * sign click's QR code path, ProductDetail is not finished here.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ProfileCompleteDialogListener implements DialogInterface.OnClickListener {
	final ProductDetailSignClick host;

	ProfileCompleteDialogListener(ProductDetailSignClick productDetailSignClick) {
		this.host=productDetailSignClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent newIntent = new Intent();// 初始化业务类
		 Bundle bundle = new Bundle();// 定义业务bundle
		 bundle.putString("showtype","2");
		 newIntent.putExtras(bundle);// 业务逻辑分发
		 newIntent.setClass(this.host.activity,UpdatePersonalInfo.class);// 定义页面跳转
		 this.host.activity.startActivity(newIntent);
		 // 界面切换特效
		 this.host.activity.overridePendingTransition(R.anim.in_from_right_normal,
		 R.anim.out_to_left_normal);
	}

}
