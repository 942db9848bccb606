/*
 * Built around a DialogClickListener. Dismissing through the DialogInterface argument closes
 * exactly the dialog whose button was tapped, and no navigation follows.
 */
package nornezo.app.android;

/**
 * Dialog button handler that closes the dialog, whichever button was pressed.
 */
class SoldOutDismissDialogListener implements android.content.DialogInterface.OnClickListener{
	final DialogClickListener parentListener;
	SoldOutDismissDialogListener(DialogClickListener listener)
	{
		parentListener=listener;
	}
	@Override
	public void onClick(android.content.DialogInterface dialog, int which)
	  {
		// Only dismisses; no other action follows the click.
		dialog.dismiss();
	  }
}
