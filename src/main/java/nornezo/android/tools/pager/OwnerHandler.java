/*
 * Handler holding its owning HistoryClaimListFragment; handleMessage takes no action on any
 * message it receives.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

class OwnerHandler extends Handler{
    final HistoryClaimListFragment owner;
    OwnerHandler(HistoryClaimListFragment owner){
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
    }
}
