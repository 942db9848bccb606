/*
 * Positive-button handler of the complete-profile dialog, used by both the claim and the want
 * flows. It reaches the activity through the AccidentClaimClickListener it holds.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class AccidentCompleteInfoDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The want flow builds a new AccidentClaimClickListener just to supply this owner, so only
	 * owner.activity is relied on here.
	 */
	final AccidentClaimClickListener owner;
	
	AccidentCompleteInfoDialogListener(AccidentClaimClickListener L){
		owner = L;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Closes the dialog before opening UpdatePersonalInfo with showtype "3". Unlike the login
    // path, the accident activity stays open.
    dialog.dismiss();
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("showtype","3");
    intent.putExtras(bundle);
    intent.setClass(owner.activity,UpdatePersonalInfo.class);
    owner.activity.startActivity(intent);
    owner.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
