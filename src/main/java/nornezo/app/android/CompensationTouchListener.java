/*
 * Toasts when the touched view's tag equals Integer 1, then returns false so the view still
 * handles the touch itself.
 */
package nornezo.app.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class CompensationTouchListener implements View.OnTouchListener{
	final Compensation activity;

	CompensationTouchListener(Compensation compensation) {
		activity = compensation;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(view.getTag().equals(1)){
			Toast.makeText(activity.getApplicationContext(), "1111", Toast.LENGTH_SHORT).show();
		}
		return false;
	}
}
