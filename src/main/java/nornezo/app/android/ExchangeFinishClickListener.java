/*
 * Closes the ExchangeService screen when clicked, with a left-in, right-out transition called
 * right after finish so it applies to this exit.
 */
package nornezo.app.android;

import android.view.View;

class ExchangeFinishClickListener implements View.OnClickListener{
	
	
	
	
	ExchangeFinishClickListener(ExchangeService vs) {
		this.service = vs;
	}
	
	final ExchangeService service;
	

	@Override
	public void onClick(View v) {
		this.service.finish();
		this.service.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
}
