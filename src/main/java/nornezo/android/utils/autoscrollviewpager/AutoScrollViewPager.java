/*
 * ViewPager that advances its pages on a timer and lets the slide animation speed be scaled.
 * startAutoScroll posts a delayed SCROLL_WHAT message; ScrollHandler calls scrollOnce and then
 * scheduleScroll again, so the loop repeats until stopAutoScroll removes the pending message. With
 * stopScrollWhenTouch set, onTouchEvent stops the loop on a touch down and restarts it on release.
 * Swipes past the first or last page can cycle to the opposite end or hand the gesture to the
 * parent, depending on slideBorderMode. At construction, reflection swaps in a DurationScroller so
 * setScrollDurationFactor can stretch animations.
 */
package nornezo.android.utils.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * A subclass of {@link ViewPager} that scrolls as a whole by time.
 *
 */
@SuppressWarnings("unused")
public class AutoScrollViewPager extends ViewPager {
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private static final int DEFAULT_INTERVAL = 1500;

    /**
     * RIGHT moves to the previous index. Any other direction value moves to the next index.
     */
    private static final int RIGHT         = 0;
    private static final int LEFT          = 1;

    private static final int SLIDE_BORDER_MODE_NONE     = 0;
    private static final int SLIDE_BORDER_MODE_CYCLE    = 1;
    private static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * Must match the case 0 value in ScrollHandler.handleMessage.
     */
    private static final int SCROLL_WHAT = 0;

    /**
     * auto scroll time in milliseconds, default is {@link #DEFAULT_INTERVAL}.
     */
    long interval = DEFAULT_INTERVAL;

    /**
     * scroll direction.
     */
    private int direction = LEFT;
    /**
     * whether automatic cycle when scroll to the edge, default is true.
     */
    private boolean cycle = true;
    /**
     * whether stop auto scroll when touching, default is true.
     */
    private boolean stopScrollWhenTouch = true;

    /**
     * how to process when sliding at the last or first item.
     * 0 to do nothing,
     * or 1 to scroll to first or last,
     * or 2 to scroll to parent,
     * default is 0.
     */
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    /**
     * whether animating when auto scroll at the last or first item.
     * default is true.
     */
    private boolean borderAnimation = true;

    /**
     * scroll handler. 
     */
    private Handler scrollHandler;

    /**
     * using for recording whether the ViewPager is auto scrolling.
     */
    private boolean autoScrolling = false;
    /**
     * using for recording whether the ViewPager is paused.
     */
    private boolean touchPaused = false;

    /**
     * downX is recorded at ACTION_DOWN and touchX at every event. Comparing the two tells which
     * way a border swipe is heading.
     */
    private float touchX = 0, downX = 0;

    /**
     * Set by initScroller; stays null if the reflection there fails.
     */
    private DurationScroller scroller = null;

    public AutoScrollViewPager(Context context) {
        super(context);
        initHandler();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    /**
     * Removing the pending message first keeps at most one scroll queued, so repeated start calls
     * never stack up.
     */
    void scheduleScroll(long delayTimeInMills) {
        scrollHandler.removeMessages(SCROLL_WHAT);
        scrollHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /**
     * Called by both constructors. ScrollHandler takes the Looper of the constructing thread.
     */
    private void initHandler() {
        this.scrollHandler = new ScrollHandler(this);

        initScroller();
    }

    private void initScroller() {
        try {
            // Reads the ViewPager field named d with a null target, so d must be a static
            // Interpolator. It then replaces the instance field named m with a DurationScroller.
            // Any failure is printed, and the pager keeps its stock scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("m");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("d");
            interpolatorField.setAccessible(true);

            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));

            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDirection() {
        // Any stored value other than RIGHT is reported as LEFT, which matches how scrollOnce
        // treats it.
        return this.direction == RIGHT ? RIGHT : LEFT ;
    }

    public long getInterval() {
        return interval;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public boolean isBorderAnimation() {
        return borderAnimation;
    }

    public boolean isCycle() {
        return cycle;
    }

    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            // Only a touch that interrupts a running loop marks it as paused, so a later release
            // restarts only that loop.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && autoScrolling) {
                touchPaused = true;
                stopAutoScroll();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && touchPaused) {
                startAutoScroll();
            }
        }

        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT
                || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            touchX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }

            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();

            // Matches a rightward drag on the first page or a leftward drag on the last. A null
            // adapter counts as 0 pages.
            if ((currentItem == 0 && downX <= touchX) || (currentItem == pageCount - 1 && downX >= touchX)) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    // Lets the parent intercept, so the swipe can move an enclosing scroller
                    // instead.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (pageCount > 1) {
                        // Jumps to the mirror page: with 5 pages, 0 goes to 4 and 4 goes to 0.
                        setCurrentItem(pageCount - currentItem - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(ev);
            }
        }

        // Outside the border cases, the parent is kept from stealing horizontal drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount;
        // With no adapter or a single page there is nothing to advance to.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }

        // Example with 3 pages moving LEFT from index 2: nextItem 3 equals totalCount, so cycle
        // goes to 0; with cycle off the pager stays. Border jumps animate only if borderAnimation
        // is set, while moves between interior pages always animate.
        int nextItem = (direction == RIGHT) ? currentItem - 1 : currentItem + 1;
        if (nextItem < 0) {
            if (cycle) {
                setCurrentItem(totalCount - 1, borderAnimation);
            }
        } else if (nextItem == totalCount) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        this.borderAnimation = isBorderAnimation;
    }

    public void setCycle(boolean isCycle) {
        this.cycle = isCycle;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * <p>Set scrolling time in milliseconds.</p>
     */
    public void setInterval(long interval) {
        // The pending message keeps its old delay, so a new interval applies from the following
        // scroll.
        this.interval = interval;
    }

    /**
     * Set the factor by which the duration of sliding animation will change while swiping.
     */
    public void setScrollDurationFactor(double d) {
        // Multiplies every later slide duration through DurationScroller.
        scroller.setScrollDurationFactor(d);
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(boolean stopScrolling) {
        this.stopScrollWhenTouch = stopScrolling;
    }

    /**
     * Start auto scroll
     */
    public void startAutoScroll() {
        autoScrolling = true;
        // The first scroll comes one full interval after the call.
        scheduleScroll(interval);
    }

    /**
     * Start auto scroll, scrolled for the first time after delay milliseconds.
     *
     * @param delay delay in milliseconds.
     */
    public void startAutoScroll(int delay) {
        autoScrolling = true;
        scheduleScroll(delay);
    }

    /**
     * Stop auto scroll
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        // Ends the loop, because ScrollHandler reschedules only while it is handling a message.
        scrollHandler.removeMessages(SCROLL_WHAT);
    }
}
