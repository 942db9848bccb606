/*
 * Click handler for the accident claim button that routes the user by login and profile state. The
 * user goes to Login, to DynamicInsurance with showtype "600", or to a dialog asking them to
 * complete their profile. The dialog's two buttons are listener objects that keep a reference back
 * to this listener and reach the activity through it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.NormalDialogBuilder;
import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;

class AccidentClaimClickListener implements View.OnClickListener {   
	/**
	 * Read by AccidentCompleteInfoDialogListener as owner.activity to start UpdatePersonalInfo
	 * from the right context.
	 */
	final AccidentActivity activity;
	
	AccidentClaimClickListener(AccidentActivity A){
		activity = A;
	}
	
  @Override
  public void onClick(View v)
  {
	  new Utils();
	  // Logs the activity's logMessage at error level on every click, before any branch is chosen.
	  LogUtil.error(activity.logMessage);
	  // When isSign is true, the user goes to Login with "backacitvicy"="accident", and this
	  // activity finishes.
	  if (Utils.isSign(activity.getApplicationContext())) {
		  Intent intent = new Intent();
		  Bundle bundle = new Bundle();		
		  bundle.putString("backacitvicy","accident");			
		  intent.putExtras(bundle);
		  intent.setClass(activity,Login.class);
		  activity.startActivity(intent); 
		  // Finishing here means Back from Login does not come back to this screen.
		  activity.finish();
		  activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	  }
	  else {
		  MemberInfo memberInfo = new Utils().GetLocalMemberInfo(activity.getApplicationContext());
		  // Needs a non-empty name and id number and certType "身份证". A null field throws here.
		  if (!memberInfo.name.equals("") && 
				  !memberInfo.idNumber.equals("") &&
				  memberInfo.idType.equals("身份证")) {
			  Intent intent = new Intent();
			  Bundle bundle = new Bundle();
				// Otherwise DynamicInsurance opens on top, and this activity stays.
				bundle.putString("showtype","600");
				intent.putExtras(bundle);
				intent.setClass(activity,DynamicInsurance.class);
			  activity.startActivity(intent);
			  activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		  }
		  else {
			  NormalDialogBuilder ndb = new NormalDialogBuilder(activity);
			  // 取消 only closes the dialog. 完善 opens UpdatePersonalInfo while this activity stays
			  // open.
			  ndb.setMessage("温馨提示：请先完善个人信息！").setNegativeButton("取消", new AccidentClaimDismissDialogListener(this))
			  .setPositiveButton("完善", new AccidentCompleteInfoDialogListener(this));
			  // Stored on the activity so it stays reachable after this handler returns.
			  activity.completeInfoDialog = ndb.create();
			  activity.completeInfoDialog.show();
		  }
	  }
  }
}
