/*
 * Negative-button listener for InsuranceDetailView's open-file dialog. The which argument is
 * ignored, so any button wired to it just closes the dialog it is given.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog passed in; owner state is not touched.
 */
class InsuranceDetailDialogDismissListener implements DialogInterface.OnClickListener {
	final InsuranceDetailView owner;

	InsuranceDetailDialogDismissListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* monitor the dialog close button click event */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* just dismiss the dialog */
		dialog.dismiss();
	}
}
