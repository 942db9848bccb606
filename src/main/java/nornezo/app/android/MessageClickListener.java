/*
 * Forwards clicks on its view to the message activity's returnToMain.
 */
package nornezo.app.android;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
   final InstonyMessage message;
   MessageClickListener(InstonyMessage message) {
     this.message=message;
   }
   public void onClick(View v) {
		message.returnToMain();
	}
}
