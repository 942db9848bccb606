/*
 * Handles the tap that starts an accident order. If Utils.isSign returns true, it opens Login. If
 * the member's identity details are incomplete, it shows a dialog asking for them. Otherwise it
 * shows a blocking progress dialog and runs AccidentCheckOrderRunnable on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class AccidentStartClickListener
	implements android.view.View.OnClickListener
{

	final AccidentActivity activity;

	AccidentStartClickListener(AccidentActivity accidentactivity)
	{
		activity = accidentactivity;
	}

	public void onClick(View arg0)
	{
		new Utils();
		if (Utils.isSign(activity.getApplicationContext()))
		{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "productdetail");
			intent.putExtras(bundle);
			intent.setClass(activity, Login.class);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			MemberInfo memberinfo = (new Utils()).GetLocalMemberInfo(
					activity.getApplicationContext());
			// All three must hold to go on: a non-empty idNumber, a non-empty name, and idType
			// equal to the ID-card string. A member with a name and number but another idType
			// still gets the prompt.
			if (memberinfo.idNumber.equals("") || memberinfo.name.equals("") || !memberinfo.idType.equals("身份证")) {
				AlertDialogBuilder alertdialog = new AlertDialogBuilder(
						activity);
				alertdialog.setMessage("请先完善个人信息！");
				alertdialog.setTitle("提示");
				// Both buttons receive this listener, not the activity, so their handlers reach
				// the activity through its activity field.
				alertdialog.setPositiveButton("完善", new AccidentStartUpdateInfoDialogListener(this));
				alertdialog.setNegativeButton("取消", new AccidentStartDialogDismissListener(this));
				AlertDialogBuilder showdialog = alertdialog;
				showdialog.create().show();
			} else {
				activity.progressDialog = ProgressDialog.show(activity, "",
						"争抢中..请稍后....", true, true);
				activity.progressDialog.setContentView(R.layout.progress);
				// This overrides the cancelable true passed to show(), so the user cannot dismiss
				// the dialog while the check runs.
				activity.progressDialog.setCancelable(false);
				Thread fwthread = new Thread(new AccidentCheckOrderRunnable(activity));
				fwthread.start();
			}
		}
		
	}
}
