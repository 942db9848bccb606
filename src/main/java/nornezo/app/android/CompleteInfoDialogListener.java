/*
 * Positive-button listener for the prompt to complete personal info: it closes the dialog and
 * opens UpdatePersonalInfo with showtype "2", starting from the product page held by the
 * SignCheckClickListener that built the prompt.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CompleteInfoDialogListener implements DialogInterface.OnClickListener {
	
	final SignCheckClickListener signClick;
	
	CompleteInfoDialogListener(SignCheckClickListener click) {
		this.signClick = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "2");
		intent.putExtras(bundle);
		intent.setClass(signClick.product, UpdatePersonalInfo.class);
		// Unlike most transitions in these files, the product page is not finished, so it stays
		// beneath the info screen.
		signClick.product.startActivity(intent);
		signClick.product.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}	
}
