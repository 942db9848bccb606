/*
 * Click handler for a home-screen product whose view tag is an Integer index into Main's parallel
 * arrays. When Utils.isSign returns true it opens Login with backacitvicy set to capture.
 * Otherwise it stores an InsuranceInfo holding only that product's plan code, starts Active for a
 * result with request code 0, and logs a Home_NoWait_byProduct event labelled with the product
 * name.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.utils.Utils;

class HomeProductClickListener implements View.OnClickListener {
	final Main main;

	HomeProductClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
        Utils utils = new Utils();
        boolean isLogin = utils.isSign(main.getApplicationContext());
		if (isLogin) {
			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putString("backacitvicy", "capture");
			intent.putExtras(data);
			intent.setClass(main, Login.class);
			main.startActivity(intent);
			main.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

		} else {
			Bundle data = new Bundle();
			Intent intent = new Intent();
			InsuranceInfo marker = new InsuranceInfo(new Marker());
			// The tag must be an Integer within the bounds of planCodes and productNames, or the
			// cast or the index throws.
			marker.planCode = main.planCodes[(Integer) v.getTag()];
			new Utils().setInsuranceInfo(main.getApplicationContext(), marker);
			intent.setClass(main, Active.class);
			main.startActivityForResult(intent, 0);
			main.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
			String eventLabel = main.productNames[(Integer) v.getTag()];
			HashMap<String, String> map2 = new HashMap<String, String>();
			map2.put("Home_NoWait_byProduct", eventLabel);
			Utils.onEvent(main.getApplicationContext(),
					"Home_NoWait_byProduct", map2, 1L);
		}
	}
}
