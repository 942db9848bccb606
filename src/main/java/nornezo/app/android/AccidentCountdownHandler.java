/*
 * Starts the accident countdown when a message arrives. The remaining milliseconds are read from
 * the "now" key, and a timer ticking once a second is stored on the activity.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class AccidentCountdownHandler extends Handler {
    final AccidentActivity activity;

    AccidentCountdownHandler(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A missing "now" key gives 0, so the timer ends almost at once.
        long now = msg.getData().getLong("now");
        activity.countdownTimer = new AccidentCountdownTimer(activity, now, 1000);
        activity.countdownTimer.start();
    }
}
