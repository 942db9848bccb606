package nornezo.app.android;

import android.view.View;

/**
 * Listener to finish with result code 21.
 */
class ResultReturnClickListener implements View.OnClickListener {
	final DynamicInsuranceSuccess owner;

	ResultReturnClickListener(DynamicInsuranceSuccess owner) {
		this.owner = owner;
	}

	/**
	 * Exit on click event.
	 */
	@Override
	public void onClick(View v) {
		// Set before finish() so that code 21 reaches the calling activity.
		owner.setResult(21);
		owner.finish();
		owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
