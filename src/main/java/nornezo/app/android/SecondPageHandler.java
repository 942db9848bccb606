/*
 * Ignores each message's contents and calls showNoNetwork on the owning page, on the thread that
 * created this handler.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class SecondPageHandler extends Handler {
    final SecondPage owner;

    SecondPageHandler(SecondPage owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.showNoNetwork();
    }

}
