/*
 * Click handler that calls goBack on the owning bank selection screen.
 */
package nornezo.app.android;

import android.view.View;

class SelectBankClickListener implements View.OnClickListener {
	final SelectBank owner;
	SelectBankClickListener(SelectBank owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.goBack();
	}
}
