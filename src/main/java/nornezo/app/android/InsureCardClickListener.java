/*
 * Click handler on PersonalInfo that opens Login or InstonyClaim, in the same pattern as the
 * coupon and claim listeners. A true Utils.isSign sends the user to Login with "backacitvicy" set
 * to "insurecard" and a fade. Otherwise InstonyClaim starts with no extras, unlike
 * ClaimEntryClickListener, which adds "showtype" "7". PersonalInfo is finished in both branches.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class InsureCardClickListener implements View.OnClickListener {

	private final PersonalInfo info;

	InsureCardClickListener(PersonalInfo info) {
		this.info=info;
	}

	@Override
	public void onClick(View v) {
		new Utils();
		if(Utils.isSign(info.getApplicationContext())){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "insurecard");
			intent.putExtras(bundle);
			intent.setClass(info,
					nornezo.app.android.Login.class);
			info.startActivity(intent);
			info.finish();
			info.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}else{
			final Intent intent = new Intent();
			intent.setClass(info, nornezo.app.android.InstonyClaim.class);
			info.startActivity(intent);
			info.finish();
			info.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}
}
