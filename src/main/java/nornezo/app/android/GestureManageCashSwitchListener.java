/*
 * Saves the cash switch's new status each time the slide switch changes. Nothing else on the
 * screen reacts to it here.
 */
package nornezo.app.android;

import android.content.Context;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SlideSwitchListener;

/**
 * The cash switch: 1 makes withdrawing cash ask for the pattern (CashUnlock), 0 does not. It is
 * kept where Utils.getSwitchCashShowHand reads it.
 */
class GestureManageCashSwitchListener implements SlideSwitchListener {
	final GestureManage manage;

	GestureManageCashSwitchListener(GestureManage manage) {
		this.manage = manage;
	}

	@Override
	public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
		// commit writes synchronously on the calling thread, so the value is stored before the
		// next read. The status is saved exactly as the switch reports it.
		manage.getSharedPreferences("SHARE_SETTINGS_TAG", Context.MODE_PRIVATE).edit()
				.putInt("switchCashShowHand", status).commit();
	}
}
