/*
 * Logout click handler that stores a fixed string under Main's locationUseKey in the LOCATION_TAG
 * preferences, clears the stored member id, then opens Login with backacitvicy set to main and
 * finishes Main.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

import android.content.Context;
class LogoutListener implements View.OnClickListener {
	final Main main;

	LogoutListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		main.getSharedPreferences("LOCATION_TAG", Context.MODE_PRIVATE).edit().putString(main.locationUseKey,
				"关闭").commit();
		Utils util = new Utils();
		util.clearMemberID(main.getApplicationContext());
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putString("backacitvicy", "main");
		intent.putExtras(data);
		intent.setClass(main, Login.class);
		main.startActivity(intent);
		// finish() follows startActivity, so Main is removed from the back stack beneath Login.
		main.finish();
		main.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
