/*
 * Handler that drives the auto-scroll loop. On message 0 it advances the pager by one page and
 * posts the next message after the pager's current interval, which runs until stopAutoScroll
 * removes the pending message.
 */
package nornezo.android.utils.autoscrollviewpager;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler{
    final AutoScrollViewPager pager;

    ScrollHandler(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // SCROLL_WHAT:
                pager.scrollOnce();
                pager.scheduleScroll(pager.interval);
                break;
        }
    }
}
