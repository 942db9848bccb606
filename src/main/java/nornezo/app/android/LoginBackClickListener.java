package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Listener of click event of the navigate back button.
 */
class LoginBackClickListener implements View.OnClickListener {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	LoginBackClickListener(DynamicLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Restarts Login with the same backTarget and closes this screen, so the back target
		// survives the switch.
		Intent register = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy", owner.backTarget);
		register.putExtras(bundle);
		register.setClass(owner, Login.class);
		owner.startActivity(register);
		owner.finish();
		owner.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
