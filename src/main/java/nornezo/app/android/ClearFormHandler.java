/*
 * Unchecks all three radio options on the owning screen and resets the four selected-plan fields
 * to empty strings; the incoming message itself is ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Handler to clear the selected options.
 */
class ClearFormHandler extends Handler {
	final DynamicInsurance owner;

	ClearFormHandler(DynamicInsurance owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.radioOption1.setChecked(false);
		owner.radioOption2.setChecked(false);
		owner.radioOption3.setChecked(false);
		owner.selectedPlanCode = "";
		owner.selectedPremium = "";
		owner.selectedAmount = "";
		owner.selectedPlanName = "";
	}
}
