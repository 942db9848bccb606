/*
 * Handler tied to a ClaimListFragment whose handleMessage ignores every message it receives.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

class EmptyHandler extends Handler {

	
	final ClaimListFragment owner;
	
	EmptyHandler(ClaimListFragment owner){
		
		this.owner=owner;
		
	}
	

    @Override
    public void handleMessage(Message msg)
    {

        }

}
