package nornezo.app.android;

/**
 * Dialog button handler that closes the dialog, whichever button was pressed.
 */
class DismissDialogListener6 implements android.content.DialogInterface.OnClickListener{
	final DialogClickListener parentListener;
	DismissDialogListener6(DialogClickListener listener)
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
