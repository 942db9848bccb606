/*
 * On click, opens the ExchangeService activity from PregnancySelect with a right-to-left slide;
 * PregnancySelect is not finished, so it stays on the back stack.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class ExchangeServiceStarter implements View.OnClickListener {
	final PregnancySelect activity;

	ExchangeServiceStarter(PregnancySelect pregnanyselect) {
		this.activity = pregnanyselect;
	}

	@Override
	public void onClick(View v) {

		Intent newIntent = new Intent();
		newIntent.setClass(activity,
				ExchangeService.class);
		activity.startActivity(newIntent);
		// 界面切换特效
		activity.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}

}
