/*
 * Click handler on PersonalInfo that opens Login or Coupon. When Utils.isSign returns true, Login
 * starts with "backacitvicy" set to "coupon" under a fade. Otherwise Coupon starts directly with
 * the slide transition. PersonalInfo is finished in both branches, so Back from the new screen
 * does not return to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class CouponClickListener implements View.OnClickListener {

	private final PersonalInfo info;

	CouponClickListener(PersonalInfo info) {
		this.info=info;
	}

	@Override
	public void onClick(View v) {
		new Utils();
		if (Utils.isSign(info
				.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "coupon");
			intent.putExtras(bundle);
			intent.setClass(info,
					Login.class);
			info.startActivity(intent);
			info.finish();
			info.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			final Intent intent = new Intent();
			intent.setClass(info, Coupon.class);
			info.startActivity(intent);
			info.finish();
			info.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}
}
