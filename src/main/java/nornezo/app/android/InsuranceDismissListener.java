/*
 * Negative-button handler for InsuranceClickListener's prompt. It only dismisses the dialog, and
 * owner is never read.
 */
package nornezo.app.android;

class InsuranceDismissListener implements android.content.DialogInterface.OnClickListener {
	final InsuranceClickListener owner;

	InsuranceDismissListener(InsuranceClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
