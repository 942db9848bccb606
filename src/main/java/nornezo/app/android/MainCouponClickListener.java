/*
 * Main's coupon button: it picks Login or Coupon by Utils.isSign and finishes Main in both
 * branches, so Main leaves the back stack.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Opens Coupon, or Login with a "coupon" return tag when Utils.isSign is true.
 */
class MainCouponClickListener implements View.OnClickListener {	
	final Main main;
	MainCouponClickListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(View v) {
		// This instance is discarded; isSign is called statically.
		new Utils();
		if (Utils.isSign(main.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Bundle lookups match keys exactly; keep this key's spelling.
			bundle.putString("backacitvicy", "coupon");
			intent.putExtras(bundle);
			intent.setClass(main, Login.class);		
			main.startActivity(intent);
			main.finish();		
			main.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}else{
			// No extras are sent; Coupon opens directly with the slide transition.
			Intent intent = new Intent();
			intent.setClass(main, Coupon.class);	
			main.startActivity(intent);
			main.finish();			
			main.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}

	}

}
