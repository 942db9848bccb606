/*
 * Lets any thread ask for a Main.ProductLoop step by posting a message; the step runs on this
 * handler's looper.
 */
package nornezo.app.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * This only silences lint about a non-static handler holding a reference to Main.
 */
@SuppressLint("HandlerLeak")
class MainProductLoopHandler extends Handler {
    final Main main;

    MainProductLoopHandler(Main main) {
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
