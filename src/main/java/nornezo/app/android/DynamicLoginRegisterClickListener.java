/*
 * Sends the user from DynamicLogin to Register on a tap, carrying the owner's backTarget along,
 * and closes DynamicLogin with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Listener of click event of the register button.
 */
class DynamicLoginRegisterClickListener implements View.OnClickListener {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	DynamicLoginRegisterClickListener(DynamicLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Blocks repeat taps while the register screen starts.
		owner.registerText.setClickable(false);
		Intent register = new Intent();
		Bundle bundle = new Bundle();
		// Passes backTarget on under the key "backacitvicy", spelled exactly as shown.
		bundle.putString("backacitvicy", owner.backTarget);
		register.putExtras(bundle);
		register.setClass(owner, Register.class);
		owner.startActivity(register);
		// DynamicLogin is finished rather than kept on the stack, and the fade set on the next
		// line applies to this switch, so it must follow startActivity and finish.
		owner.finish();
		owner.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
