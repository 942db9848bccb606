/*
 * Opens the claim notice by starting Tips with showtype 9 and the claim screen's url under
 * claimurl.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 理赔须知: opens the claim notice page of the "url" extra in Tips (showtype 9).
 */
class BadPhoneClaimClaimListener implements View.OnClickListener {
	final BadPhoneClaim claim;

	BadPhoneClaimClaimListener(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "9");
		bundle.putString("claimurl", claim.url);
		intent.putExtras(bundle);
		intent.setClass(claim, Tips.class);
		claim.startActivity(intent);
		// Tips is started without finishing this screen, so back returns to the claim form.
		claim.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
