/*
 * Dialog button handler that closes the dialog and leaves ProductDetail for InstonyClaim, passing
 * the card number saved in detail.defaultText as insureCardNum.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ClaimRedirectListener implements DialogInterface.OnClickListener {
	final PurchaseResultHandler owner;
	ClaimRedirectListener(PurchaseResultHandler owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putString("insureCardNum",
				owner.detail.defaultText);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(owner.detail, InstonyClaim.class);
		owner.detail.startActivity(intent);
		// ProductDetail is finished after the new screen starts, so back does not return to it.
		owner.detail.finish();
		owner.detail.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
