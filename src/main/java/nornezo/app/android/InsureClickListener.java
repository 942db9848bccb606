/*
 * Decides where the insure button on ProductDetail leads. When Utils.isSign returns true, it opens
 * Login and finishes the detail screen; otherwise it checks the locally stored member info. A
 * member with a non-empty name and ID number and the 身份证 ID type goes to CaptureActivity with the
 * claim notice URL. Any other member gets a dialog whose buttons are handled by
 * PersonalInfoConfirmListener and PersonalInfoCancelListener.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zxing.activity.CaptureActivity;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.Parameters;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class InsureClickListener implements View.OnClickListener {
	final ProductDetail detail;
	InsureClickListener(ProductDetail detail) {
		this.detail = detail;
	}
	public void onClick(View v) {
		Utils utils = new Utils();
		if (utils.isSign(detail.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "productdetail");
			intent.putExtras(bundle);
			intent.setClass(detail, Login.class);
			detail.startActivity(intent);
			detail.finish();
			detail.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			MemberInfo oldInfo = new Utils()
					.GetLocalMemberInfo(detail.getApplicationContext());
			// idNumber and name must be non-null because equals is called on them; an empty string
			// in either sends the user to the dialog.
			if (!oldInfo.idNumber.equals("") && !oldInfo.name.equals("")
					&& oldInfo.idType.equals("身份证")) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The URL passed on is the claim notice URL with 1 appended.
				bundle.putString("url",Parameters.getClaimNoticeUrl()+"1");
				bundle.putInt("type", 2);
				bundle.putString("plancode", detail.planCode);
				bundle.putString("backactivity", "productdetail");
				intent.putExtras(bundle);
				intent.setClass(detail, CaptureActivity.class);
				detail.startActivityForResult(intent, 0);
				detail.finish();
				detail.overridePendingTransition(R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			} else {
				AlertDialogBuilder alterDialog = new AlertDialogBuilder(detail);
				alterDialog.setMessage("请先完善个人信息！");
				alterDialog.setTitle("提示");
				alterDialog.setPositiveButton("完善",
						new PersonalInfoConfirmListener(this));
				alterDialog.setNegativeButton("取消",
						new PersonalInfoCancelListener(this));
				alterDialog.create().show();
			}
		}
	}
}
