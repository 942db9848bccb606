/*
 * Detects when scrolling stops by polling MyScrollView every 5 ms while getScrollY keeps changing,
 * reporting each reading to scrollListener if one is set.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class MyScrollViewHandler extends Handler {
    final MyScrollView scrollView;

    MyScrollViewHandler(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message message) {
        int top = scrollView.getScrollY();
        // e.g. stored 100, read 120: stores 120 and polls again; a second read of 120 ends the
        // polling.
        if (scrollView.scrollY != top) {
            scrollView.scrollY = top;
            scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5);
        }
        if (scrollView.scrollListener != null) {
            scrollView.scrollListener.onScroll(top);
        }
    }
}
