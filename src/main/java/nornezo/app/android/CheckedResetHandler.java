/*
 * On any message it selects the second radio option and hides the warning layout; the message
 * contents are never read.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler to reset radio checked state.
 */
class CheckedResetHandler extends Handler {
	final DynamicInsurance owner;

	CheckedResetHandler(DynamicInsurance owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.radioOption2.setChecked(true);
		owner.warnLayout.setVisibility(View.GONE);
	}
}
