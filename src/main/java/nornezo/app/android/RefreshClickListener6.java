package nornezo.app.android;

import android.view.View;

/**
 * Listener that calls finishWithResult on click.
 */
class RefreshClickListener6 implements View.OnClickListener {
	final DynamicInsuranceSuccess owner;

	RefreshClickListener6(DynamicInsuranceSuccess owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		// Closing and the result code are left entirely to finishWithResult.
		owner.finishWithResult();
	}
}
