/*
 * Uses the same routing as ClaimFormClickListener. When Utils.isSign reports true, the user goes
 * to Login with "main" as both return targets and Main is finished. Otherwise InstonyClaim opens
 * for a result over Main and slides in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class ClaimFormRetryClickListener implements View.OnClickListener {
	final Main main;
	ClaimFormRetryClickListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(View v) {
		new Utils();
		if (Utils.isSign(main.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("upbackacitvicy", "main");
			bundle.putString("backacitvicy", "main");
			intent.setClass(main, Login.class);
			intent.putExtras(bundle);
			main.startActivity(intent);
			main.finish();		

			main.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {		
			Intent intent = new Intent();
			intent.setClass(main, InstonyClaim.class);			
			// Main is not finished here, so it can receive the result for request code 0.
			main.startActivityForResult(intent, 0);
			main.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}

}
