/*
 * Listener on the menu slide started by PersonalInfoToggleListener. When the slide ends it
 * re-enables the toggle button and flips leftListShown. After a hide it makes menuView and
 * contentFrame INVISIBLE, because the out-animation leaves them visible.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener {

	final PersonalInfoToggleListener owner;

	ToggleAnimationListener(PersonalInfoToggleListener personalInfoToggleListener) {
		owner = personalInfoToggleListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.info.showLeftListButton.setClickable(true);

		owner.info.leftListShown = !owner.info.leftListShown;
		if (!owner.info.leftListShown) {
			owner.info.contentFrame.setVisibility(View.INVISIBLE);
			owner.info.menuView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// do nothing
	}
}
