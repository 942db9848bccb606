/*
 * Positive-button handler for BuyClickListener's prompt. It opens UpdatePersonalInfo with showtype
 * 3, starting from owner.owner, the ProductDetail. It neither dismisses the dialog nor finishes
 * the activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

class OpenPersonalInfoFromBuyListener implements android.content.DialogInterface.OnClickListener {
	final BuyClickListener owner;

	OpenPersonalInfoFromBuyListener(BuyClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int arg1) {
		Intent loginIntent = new Intent();
		Bundle loginBundle = new Bundle();
		loginBundle.putString("showtype", "3");
		loginIntent.putExtras(loginBundle);
		loginIntent.setClass(owner.owner, UpdatePersonalInfo.class);
		owner.owner.startActivity(loginIntent);
		owner.owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
