/*
 * Lets the keyboard's Done action trigger the OK button of an InputInterFace screen.
 */
package nornezo.android.tools;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	
	final InputInterFace activity; 
	
	EditorActionListener(InputInterFace activity) {
		this.activity = activity;
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {  		
			activity.okButton.performClick();
		}  	
		// Returning false leaves the event unconsumed, so the input method still applies its own
		// default handling.
		return false;  
	}
}
