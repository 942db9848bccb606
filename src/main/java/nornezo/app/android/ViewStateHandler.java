/*
 * Shows the warning area and disables each of the three plan options whose code appears in the
 * owner's priceTableC, clearing the current selection whenever one is disabled. Afterwards it
 * checks the second option if that one stayed enabled, otherwise the first if it stayed enabled.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler to set price box visible.
 */
class ViewStateHandler extends Handler {
	final DynamicInsurance owner;

	ViewStateHandler(DynamicInsurance owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// allDisable stays true unless planCodeA matches, and allDisable1 stays true unless
		// planCodeB matches, so true means that option is still selectable.
		boolean allDisable = true;
		boolean allDisable1 = true;
		owner.warnLayout.setVisibility(View.VISIBLE);
		// Each row tests A, then B, then C, so a single row disables at most one option.
		for (int i = 0; i < owner.priceTableB.length; i++) {
			if (owner.priceTableC[i].equals(owner.planCodeA)) {
				owner.radioOption1.setEnabled(false);
				owner.radioOption1.setChecked(false);
				owner.hotText1.setEnabled(false);
				owner.selectedPlanCode = "";
				owner.selectedPremium = "";
				owner.selectedAmount = "";
				owner.selectedPlanName = "";
				allDisable = false;
			} else if (owner.priceTableC[i].equals(owner.planCodeB)) {
				owner.radioOption2.setEnabled(false);
				owner.radioOption2.setChecked(false);
				owner.mainText1.setEnabled(false);
				owner.hotLayout.setEnabled(false);
				owner.selectedPlanCode = "";
				owner.selectedPremium = "";
				owner.selectedAmount = "";
				owner.selectedPlanName = "";
				allDisable1 = false;
			} else if (owner.priceTableC[i].equals(owner.planCodeC)) {
				owner.radioOption3.setEnabled(false);
				owner.radioOption3.setChecked(false);
				owner.bottomText1.setEnabled(false);
				owner.selectedPlanCode = "";
				owner.selectedPremium = "";
				owner.selectedAmount = "";
				owner.selectedPlanName = "";
			}
			// Overwritten on every row, so with two rows the text comes from priceTableD[1].
			owner.warnText.setText(owner.priceTableD[i]);
		}
		// A disabled first option overrides that, and the text falls back to row 0.
		if (!owner.radioOption1.isEnabled()) {
			owner.warnText.setText(owner.priceTableD[0]);
		}
		if (allDisable1) {
			owner.radioOption2.setChecked(true);
		} else if (allDisable) {
			owner.radioOption1.setChecked(true);
		}
	}
}
