/*
 * Closes the success screen, handing result code -3 back to the launching activity, and applies
 * the in_from_right_normal and out_to_left_normal animations.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Listener to finish with result code -3.
 */
class ResultFailClickListener implements View.OnClickListener {
	final DynamicInsuranceSuccess owner;

	ResultFailClickListener(DynamicInsuranceSuccess owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setResult(-3);
		owner.finish();
		// Called after finish so these animations replace the default exit transition.
		owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
