/*
 * Dims Main's claim and active buttons while a finger is down or moving on the view this listener
 * is attached to, and restores them to full opacity when it lifts. Both backgrounds are changed
 * together, and then the flipper is invalidated so that the change is redrawn.
 */
package nornezo.app.android;

import android.view.MotionEvent;
import android.view.View;

class ButtonDimTouchListener implements View.OnTouchListener {
	final Main main;
	ButtonDimTouchListener(Main holder) {
		main = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Alpha runs from 0 to 255: 95 gives the pressed look and 255 is fully opaque.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// change button to dim
			main.claimButton.getBackground().setAlpha(95);;
			main.activeButton.getBackground().setAlpha(95);;
			main.flipper.invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			// change button to dim
			main.claimButton.getBackground().setAlpha(95);;
			main.activeButton.getBackground().setAlpha(95);;
			main.flipper.invalidate();
			break;

		case MotionEvent.ACTION_UP:
			// restore button
			main.claimButton.getBackground().setAlpha(255);;
			main.activeButton.getBackground().setAlpha(255);;
			main.flipper.invalidate();
			break;

		}

		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still runs.
		return false;
	}

}
