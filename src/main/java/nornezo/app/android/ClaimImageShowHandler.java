/*
 * Shows the guide overlay and puts guideBitmap into its image on any message.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClaimImageShowHandler extends Handler{
	final InstonyClaim claimActivity;
	@Override
	public void handleMessage(Message msg) 
	  {
		 claimActivity.guideLayout.setVisibility(View.VISIBLE);
		 claimActivity.guideImage.setVisibility(View.VISIBLE);
		 claimActivity.guideImage.setImageBitmap(claimActivity.guideBitmap);
		 // The activity field is cleared after the bitmap is handed to the ImageView, so only the
		 // view keeps a reference to it.
		 claimActivity.guideBitmap=null;
	  }
	ClaimImageShowHandler(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	 }
