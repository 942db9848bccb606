/*
 * Dialog button handler that closes the dialog, whichever button was pressed.
 */
package nornezo.android.tools.pager;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener{

	
	final outFragment owner;
	DismissClickListener(outFragment outFragment){
		this.owner=outFragment;
		}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
	}

	
}
