/*
 * Shows a fixed toast on More for every message it receives; the message's contents are ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class MoreLatestVersionHandler extends Handler {

    final More more;

    MoreLatestVersionHandler(More more) {
        this.more = more;
    }

    @Override
    public void handleMessage(Message msg) {
        Utils.GetToastView(more, "已经是最新版本！");

    }
}
