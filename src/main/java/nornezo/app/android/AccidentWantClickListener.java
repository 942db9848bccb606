/*
 * Handler for the 我想要 button. When isSign is true the user goes to Login. A complete profile gets
 * a progress dialog and a background AccidentSaveWantOrderRunnable, and any other profile gets the
 * complete-profile dialog. The progress dialog is stored on the activity because
 * AccidentWantHandler dismisses it when the result message arrives.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class AccidentWantClickListener implements View.OnClickListener {
	final AccidentActivity activity;
	AccidentWantClickListener(AccidentActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		 Utils util2 = new Utils();
	     // When isSign reports true, Login opens and this activity finishes. The key
	     // "backacitvicy" must match the receiver's spelling.
	     if(util2.isSign(activity.getApplicationContext())){
			  Intent intent1 = new Intent();
		      Bundle bundle1 = new Bundle();
		   	  bundle1.putString("backacitvicy", "productdetail");
		   	  intent1.putExtras(bundle1);
		   	  intent1.setClass(activity, Login.class); 
			  activity.startActivity(intent1);
			  activity.finish();
			  activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	     }
	     else{
			  Utils util3 = new Utils();
			  MemberInfo member = util3.GetLocalMemberInfo(activity.getApplicationContext());
			  // only members with a complete ID-card profile may place the order
			  if(!member.name.equals("")&&!member.idNumber.equals("")&&member.idType.equals("身份证")){
				      // The arguments are title, message, indeterminate and cancelable. The custom
				      // progress layout set next replaces the dialog's default content.
				      activity.progressDialog = ProgressDialog.show(activity
								,""
								,"我想要..请稍后...."
								,true
								,true);
						
						activity.progressDialog.setContentView(R.layout.progress);
						// Shown cancelable, then made non-cancelable, so Back cannot hide it while
						// the order is saved.
						activity.progressDialog.setCancelable(false);
						// The order is saved on a background thread, not on the UI thread.
						Thread tb = new Thread(new AccidentSaveWantOrderRunnable(activity));
				      tb.start();
			    }
			   else{
					  // An incomplete profile gets a prompt to complete it instead of an order.
					  AlertDialogBuilder builder = new AlertDialogBuilder(activity);
					  builder.setMessage("请先完善个人信息！");
					  builder.setTitle("提示");
					  // A new AccidentClaimClickListener is built only to carry the activity to
					  // AccidentCompleteInfoDialogListener, whose action keeps this activity open.
					  builder.setPositiveButton("完善",  new AccidentCompleteInfoDialogListener(new AccidentClaimClickListener(activity)));
					  builder.setNegativeButton("取消",new AccidentWantDialogDismissListener(this));
					  builder.create().show();
			  }
	     }
	}
}
