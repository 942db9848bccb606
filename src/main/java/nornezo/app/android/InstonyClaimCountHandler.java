/*
 * Handler for InstonyClaim's claim-count reply. It either starts ClaimGuideTask on a new thread or
 * asks refreshHandler to reload.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class InstonyClaimCountHandler extends Handler{
	/**
	 * Kept to reach refreshHandler and to hand to ClaimGuideTask.
	 */
	final InstonyClaim claimActivity;
	@Override
	public void handleMessage(Message msg) 
	  {
		   // "Count" must be present, or equals throws. A count of "0" loads the guide; any other
		   // value refreshes.
		   String count=msg.getData().getString("Count");
		   if(count.equals("0"))
		   {
		    // The bitmap is loaded on a new thread to keep decoding off the handler's thread.
		    new Thread(new ClaimGuideTask(claimActivity)).start();
		   }
		   else
		   {
			   claimActivity.refreshHandler.sendEmptyMessage(0);
		   }
	  }
	/**
	 * Uses Handler's no-argument constructor, so it is bound to the looper of the thread that
	 * builds it.
	 */
	InstonyClaimCountHandler(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	 }
