/*
 * Decides where the balance entry leads: the pattern unlock screen when a non-empty pattern is
 * stored and the cash switch reads 1, otherwise the cash screen directly with "back" set to
 * "main". Either way this screen closes.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;

/**
 * 账户余额: opens InstonyCash, or CashUnlock first when a pattern is set and the cash lock is
 * switched on (CashUnlock without extras returns here on back).
 */
class PersonalInfoBalanceClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoBalanceClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		PatternStorage patternStorage = new PatternStorage(info.getApplicationContext());
		int cashShowHandLock = new Utils().getSwitchCashShowHand(info.getApplicationContext());
		Intent intent = new Intent();
		// A null pattern and an empty pattern both count as no lock, so a switch of 1 with no
		// saved pattern still opens the cash screen.
		if (patternStorage.getLockPaternString() != null
				&& !patternStorage.getLockPaternString().equals("") && cashShowHandLock == 1) {
			intent.setClass(info, CashUnlock.class);
		} else {
			intent.setClass(info, InstonyCash.class);
			intent.putExtra("back", "main");
		}
		info.startActivity(intent);
		info.finish();
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
