/*
 * Ignores the message contents: any message, whatever its what code, makes Tips run showPage on
 * this handler's thread.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Told by TipsWebChromeClient once the page has fully loaded; stops the spinner and shows it.
 */
class TipsHandler extends Handler {
    final Tips activity;

    TipsHandler(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showPage();
    }
}
