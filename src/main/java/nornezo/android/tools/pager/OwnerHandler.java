package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

class OwnerHandler extends Handler{
    final ClaimListFragment2 owner;
    OwnerHandler(ClaimListFragment2 owner){
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
    }
}
