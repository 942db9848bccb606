/*
 * Records the overlay-shown event, loads the guide image from R.drawable.guideclaim into
 * guideBitmap and then signals guideHandler.
 */
package nornezo.app.android;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class ClaimGuideTask implements Runnable {
	final InstonyClaim claimActivity;
	ClaimGuideTask(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	@Override
	public void run() {
 		 HashMap<String, String> map = new HashMap<String, String>();
 		 map.put("HomePei_MengbanShow", "送现金蒙板");
 		 Utils.onEvent(claimActivity.getApplicationContext(),"HomePei_MengbanShow", map,1L);
		// guideBitmap is assigned before the message is sent so the receiving handler finds it
		// set.
		claimActivity.guideBitmap=Utils.readBitmap(claimActivity.getApplicationContext(), R.drawable.guideclaim, 2);
	    claimActivity.guideHandler.sendEmptyMessage(0);
	}

}
