/*
 * Clicking sends the user back to the main screen via returnToMain.
 */
package nornezo.app.android;

import android.view.View;

class ClaimRetryClickListener implements android.view.View.OnClickListener {
	
	final InstonyClaim claimActivity;
	ClaimRetryClickListener(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	@Override
	public void onClick(View v) {
		claimActivity.returnToMain();
	}

}
