/*
 * Click handler on PersonalInfo that opens either Login or InstonyClaim, depending on
 * Utils.isSign. When isSign returns true, Login starts with "backacitvicy" set to "einsurance" and
 * a fade. Otherwise InstonyClaim starts with "showtype" set to "7" and a slide. PersonalInfo is
 * finished in both branches.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class ClaimEntryClickListener implements View.OnClickListener {

	private final PersonalInfo info;

	ClaimEntryClickListener(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		new Utils();
		if (Utils.isSign(info
				.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Each PersonalInfo listener passes its own "backacitvicy" value to Login
			// ("einsurance", "coupon" or "insurecard"), so the value tells which entry was tapped.
			bundle.putString("backacitvicy", "einsurance");
			intent.putExtras(bundle);
			intent.setClass(info,
					Login.class);
			info.startActivity(intent);
			info.finish();
			info.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			Intent intent = new Intent();
			intent.setClass(info, InstonyClaim.class);
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "7");
			intent.putExtras(bundle);
			info.startActivity(intent);
			info.finish();
			info.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}

	}
}
