/*
 * Saves the hidden-path switch's new status each time the slide switch changes. Nothing else on
 * the screen reacts to it here.
 */
package nornezo.app.android;

import android.content.Context;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SlideSwitchListener;

/**
 * The hidden-path switch: 1 hides the drawn path on the lock screens, 0 shows it. It is kept
 * where Utils.getSwitchShowHand reads it.
 */
class GestureManageHandSwitchListener implements SlideSwitchListener {
	final GestureManage manage;

	GestureManageHandSwitchListener(GestureManage manage) {
		this.manage = manage;
	}

	@Override
	public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
		// commit writes synchronously on the calling thread, so the value is stored before the
		// next read. The status is saved exactly as the switch reports it.
		manage.getSharedPreferences("SHARE_SETTINGS_TAG", Context.MODE_PRIVATE).edit()
				.putInt("switchShowHand", status).commit();
	}
}
