package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class AccidentCompleteInfoDialogListener implements DialogInterface.OnClickListener {
	final AccidentClaimClickListener owner;
	
	AccidentCompleteInfoDialogListener(AccidentClaimClickListener L){
		owner = L;
	}
	
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Closes the dialog before opening UpdatePersonalInfo with showtype "3". Unlike the login
    // path, the accident activity stays open.
    paramDialogInterface.dismiss();
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("showtype","3");
    localIntent.putExtras(localBundle);
    localIntent.setClass(owner.activity,UpdatePersonalInfo.class);
    owner.activity.startActivity(localIntent);
    owner.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
