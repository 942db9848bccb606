/*
 * Starts the scanner from Main after two checks. When Utils.isSign reports true, the user goes to
 * Login with "capture" as the back target, and unlike the sibling listeners Main is not finished.
 * Otherwise the stored member needs a non-empty id number and name and an id type equal to one
 * fixed value; if any fails, a dialog offers to complete the profile. Only when all pass is an
 * analytics event recorded and CaptureActivity started.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zxing.activity.CaptureActivity;

import java.util.HashMap;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class ScanClickListener implements View.OnClickListener {
	final Main main;
	ScanClickListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(View v) {
		new Utils();
		if (Utils.isSign(main.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "capture");
			intent.putExtras(bundle);
			intent.setClass(main, Login.class);		
			main.startActivity(intent);
			main.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			MemberInfo meminfo = new Utils().GetLocalMemberInfo(main.getApplicationContext());
			if (meminfo.idNumber.equals("") || meminfo.name.equals("")
					|| (!(meminfo.idType.equals("身份证")))) {
				AlertDialogBuilder builder = new AlertDialogBuilder(main);
				builder.setMessage("请先完善个人信息！");
				builder.setTitle("提示");
				builder.setPositiveButton("完善", new ScanCompleteInfoDialogListener(this));
				builder.setNegativeButton("取消", new CancelInfoDialogListener(this));
				builder.create().show();
			} else {
				// The map carries the event's one attribute and is sent to Utils.onEvent with a
				// count of 1 under the event id "sweep".
				HashMap<String, String> umeng = new HashMap<String, String>();
				umeng.put("sweep", "首页扫描");
				Utils.onEvent(main.getApplicationContext(), "sweep",
						umeng, 1L);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("backactivity", "Main");
				bundle.putString("showtype", "2");
				bundle.putString("plancode", "");
				bundle.putString("coupon_use", "");
				bundle.putString("paramsJson", "paramsJson");
				intent.putExtras(bundle);
				intent.setClass(main, CaptureActivity.class);
				main.startActivityForResult(intent, 0);
				main.finish();
			}
		}
	}

}
