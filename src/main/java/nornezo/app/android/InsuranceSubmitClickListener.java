/*
 * On submit, shows a loading dialog the user cannot cancel and starts ImageUploadTask with the
 * ConfirmInsurance activity on a new thread. The dialog is stored in that activity's loadingDialog
 * field.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class InsuranceSubmitClickListener implements View.OnClickListener{
	final ConfirmInsurance insurance;

	InsuranceSubmitClickListener(ConfirmInsurance confirmInsurance) {
		insurance = confirmInsurance;
	}

	public void onClick(View v) { 
		insurance.loadingDialog = ProgressDialog.show(insurance, "投保",
				"投保中..请稍后....", true, true);
		insurance.loadingDialog.setContentView(R.layout.progress);
		insurance.loadingDialog.setCancelable(false);
		
		
		Thread thread = new Thread(new ImageUploadTask(insurance)); 
		thread.start();
	}
}
