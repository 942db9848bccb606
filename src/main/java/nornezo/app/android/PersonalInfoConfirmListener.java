/*
 * Opens UpdatePersonalInfo with showtype 3 when the user chooses to complete personal info. Unlike
 * the other routes here, it does not finish ProductDetail, so returning leads back to the detail
 * screen.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class PersonalInfoConfirmListener implements
		DialogInterface.OnClickListener {
	final InsureClickListener owner;
	PersonalInfoConfirmListener(InsureClickListener owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "3");
		intent.putExtras(bundle);
		intent.setClass(owner.detail, UpdatePersonalInfo.class);
		owner.detail.startActivity(intent);
		owner.detail.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
