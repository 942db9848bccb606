/*
 * Hides both the guide overlay layout and its image on any message, whatever its content.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClaimImageHideHandler extends Handler{
	final InstonyClaim claimActivity;
	@Override
	public void handleMessage(Message msg) 
	  {
		 claimActivity.guideLayout.setVisibility(View.GONE);
		 claimActivity.guideImage.setVisibility(View.GONE);
	  }
	ClaimImageHideHandler(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	 }
