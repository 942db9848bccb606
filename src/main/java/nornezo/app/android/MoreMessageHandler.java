/*
 * Reads "Message" and "url" strings from a message's data bundle and passes them to
 * More.showUpdateDialog; a missing key yields null, which is passed on as is.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class MoreMessageHandler extends Handler {

    final More more;

    MoreMessageHandler(More more) {
        this.more = more;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            super.handleMessage(msg);
            String message = msg.getData().getString("Message");
            String url = msg.getData().getString("url");

            more.showUpdateDialog(message, url);
            return;
        } catch (Exception ex) {

        }

    }
}
