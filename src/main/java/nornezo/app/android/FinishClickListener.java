/*
 * Click handler that finishes the WebShowActivity passed in, whatever view was clicked.
 */
package nornezo.app.android;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final WebShowActivity activity;

	FinishClickListener(WebShowActivity A)
	{
		this.activity = A;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
