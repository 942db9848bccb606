package nornezo.app.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ProductLoopHandler3 extends Handler {
    final Main main;

    ProductLoopHandler3(Main main) {
        this.main = main;
    }

    /**
     * Any message triggers one ProductLoop step on the handler's thread, whatever the message
     * holds.
     */
    @Override
    public void handleMessage(Message msg) {
        main.ProductLoop();
    }
}
