/*
 * Returns to the main screen through returnToMain when clicked.
 */
package nornezo.app.android;

import android.view.View;

class ClaimRefreshClickListener implements android.view.View.OnClickListener {
	
	final InstonyClaim claimActivity;
	ClaimRefreshClickListener(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	@Override
	public void onClick(View v) {
		claimActivity.returnToMain();
	}

}
