/*
 * Hands the back button to CashUnlock.goBack; no pattern is checked, so no cash screen opens this
 * way.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button: leaves without opening the cash screens.
 */
class CashUnlockBackListener implements View.OnClickListener {
	final CashUnlock unlock;

	CashUnlockBackListener(CashUnlock unlock) {
		this.unlock = unlock;
	}

	@Override
	public void onClick(View v) {
		unlock.goBack();
	}
}
