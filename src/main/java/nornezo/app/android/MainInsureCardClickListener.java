/*
 * Main's insurance card button: it chooses between Login and InstonyClaim by Utils.isSign and
 * always finishes Main.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Opens InstonyClaim, or Login when Utils.isSign returns true; Main finishes either way.
 */
class MainInsureCardClickListener implements View.OnClickListener {	
	final Main main;
	MainInsureCardClickListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(View v) {
		// This instance is discarded; isSign is called statically.
		new Utils();
		if (Utils.isSign(main.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Bundle lookups match keys exactly, so keep this key's spelling as it is.
			bundle.putString("backacitvicy", "insurecard");
			intent.putExtras(bundle);
			intent.setClass(main, Login.class);		
			main.startActivity(intent);
			main.finish();		
			// Must come right after startActivity and finish to apply to this switch.
			main.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {					
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// InstonyClaim gets "main" under the key "backactivity", which is a different key from
			// the one the Login branch uses.
			bundle.putString("backactivity", "main");
			intent.putExtras(bundle);
			intent.setClass(main, InstonyClaim.class);		
			main.startActivity(intent);
			main.finish();			
			main.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}

}
