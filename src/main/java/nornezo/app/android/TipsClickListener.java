/*
 * Starts Tips from DynamicInsurance with showtype "10" and the plan's inputHintUrl under the
 * claimurl key, fading between the screens.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the plan's input hint page (Remark's inputhinturl) as the insurance notice in Tips.
 */
class TipsClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	TipsClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "10");
		bundle.putString("claimurl", insurance.inputHintUrl);
		intent.putExtras(bundle);
		intent.setClass(insurance, Tips.class);
		// DynamicInsurance is not finished, so pressing back in Tips returns to the form.
		insurance.startActivity(intent);
		insurance.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
