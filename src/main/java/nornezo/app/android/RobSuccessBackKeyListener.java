/*
 * Closes the share popup when the back key is pressed on the watched view, then lets the key go on
 * to normal handling.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class RobSuccessBackKeyListener implements View.OnKeyListener {

    final RobSuccess activity;

    RobSuccessBackKeyListener(RobSuccess activity) {
        this.activity = activity;
    }

	 @Override
     public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is acted on, so the key-up event of the same press does nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
     	   if (this.activity.sharePopup != null) {
     		   this.activity.dismissSharePopup();
     	   }
        }
        // Returning false leaves the event unconsumed.
        return false;
     }
 }
