/*
 * Dialog button handler for InsureClickListener's negative button that only dismisses the dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class PersonalInfoCancelListener implements
		DialogInterface.OnClickListener {
	final InsureClickListener owner;
	PersonalInfoCancelListener(InsureClickListener owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}	
}
