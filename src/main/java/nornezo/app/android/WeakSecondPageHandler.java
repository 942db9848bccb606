/*
 * Holds only a weak reference to its page and, for any message, calls ProductLoop if the page can
 * still be reached. Pending messages therefore don't keep the page from being collected.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakSecondPageHandler extends Handler {
    WeakReference<SecondPage> pageRef;

    WeakSecondPageHandler(SecondPage page) {
        pageRef = new WeakReference<SecondPage>(page);
    }

    @Override
    public void handleMessage(Message msg) {
        SecondPage page = pageRef.get();
        // The page may already have been collected
        if (page != null) {
            page.ProductLoop();
        }
    }
}
