/*
 * Positive-button action for the incomplete-profile dialog, which closes the dialog and opens
 * UpdatePersonalInfo from the ClaimProduct reached through the parent listener.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ClaimInfoConfirmListener implements DialogInterface.OnClickListener
{
	final ClaimStartClickListener parent;

	ClaimInfoConfirmListener(ClaimStartClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "2");
		intent.putExtras(bundle);
		// The ClaimProduct is not finished, so leaving the profile screen returns to it and the
		// start button can be pressed again.
		intent.setClass(parent.product, UpdatePersonalInfo.class);
		parent.product.startActivity(intent);
		parent.product.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
