/*
 * Checks each drawn pattern against CashUnlock's patternStore and, on a match, replaces the lock
 * screen with InstonyCash.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import nornezo.android.tools.lock.OnPatternListener;
import nornezo.android.tools.lock.PatternCell;
import nornezo.android.utils.Utils;

/**
 * The cash screens open only with the stored pattern; a wrong one is cleared for another try.
 */
class CashUnlockPatternListener implements OnPatternListener {
	final CashUnlock unlock;

	CashUnlockPatternListener(CashUnlock unlock) {
		this.unlock = unlock;
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		// Clearing first leaves the grid empty whatever the outcome, ready for another try after a
		// wrong pattern.
		unlock.patternView.clearPattern();
		// Only a result of 1 counts as a match; any other value shows the error toast.
		if (unlock.patternStore.checkPattern(pattern) == 1) {
			// The same extras as the unguarded way in, so InstonyCash returns to Main.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("back", "main");
			intent.putExtras(bundle);
			intent.setClass(unlock, InstonyCash.class);
			unlock.startActivity(intent);
			// The lock screen finishes, so back from InstonyCash does not land on it again.
			unlock.finish();
			unlock.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		} else {
			Utils.GetToastView(unlock, "手势密码错误，请重新绘制");
		}
	}
}
