/*
 * A horizontal pager ViewGroup: each child is measured with the layout's own specs and laid out
 * one layout-width apart, and paging scrolls the layout itself. onInterceptTouchEvent takes a
 * gesture once it moves sideways past the touch slop, onTouchEvent drags the content with the
 * finger and picks the target screen on release, and snapToScreen animates there through the
 * Scroller that computeScroll advances frame by frame. currentScreen and the listener are
 * package-visible, and ScreenChangeRunnable is given this layout when moving back a screen.
 */
package nornezo.android.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Screens side by side, each as wide as the layout, swiped one at a time. A drag of more than a
 * third of the width moves to the next or previous screen; a shorter one springs back.
 */
public class ScrollLayout extends ViewGroup {
    int currentScreen;
    OnScreenChangeListener screenChangeListener;
    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float lastX;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.screenChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets the layout's own specs, so with an exact width every screen is exactly
        // as wide as the layout.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A GONE child keeps its slot: screen i always starts at i times the width, so indexes
            // and scroll positions stay aligned.
            if (child.getVisibility() != View.GONE)
                child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // After a size change the scroll is reset to the current screen so that it lines up with
        // the new width.
        if (changed)
            scrollTo(currentScreen * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only sideways distance counts: once it passes touchSlop the gesture is taken
                // from the children and later events come to onTouchEvent.
                return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                downX = x;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // There is no bound here, so the content can be dragged past the first or last
                // screen; snapToScreen brings it back on release.
                scrollBy((int) (lastX - x), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int whichScreen = currentScreen;
                // With width 900, a leftward drag of 301 px moves to the next screen and one of
                // 300 px does not; the index never leaves 0 to childCount - 1.
                if (downX - x > getWidth() / 3 && currentScreen < getChildCount() - 1)
                    whichScreen = currentScreen + 1;
                else if (x - downX > getWidth() / 3 && currentScreen > 0)
                    whichScreen = currentScreen - 1;
                snapToScreen(whichScreen);
                break;
        }
        return true;
    }

    /**
     * Scrolls to whichScreen, at most one screen from the current one. The listener hears the new
     * index; going back, ScreenChangeRunnable steps the index down and tells it.
     */
    private void snapToScreen(int whichScreen) {
        // delta starts from where the drag left off, so a partly dragged screen only travels the
        // remaining distance.
        int delta = whichScreen * getWidth() - getScrollX();
        // 2 ms per pixel, so a 600 px snap takes 1200 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
        // The scroll above still runs when the screen stays the same, bringing a short drag back.
        if (whichScreen == currentScreen)
            return;
        if (screenChangeListener == null) {
            currentScreen = whichScreen;
        } else if (whichScreen < currentScreen) {
            // Going back with a listener set, currentScreen is left unchanged here and the
            // runnable is posted to run after this touch is handled.
            post(new ScreenChangeRunnable(this));
        } else {
            currentScreen = whichScreen;
            screenChangeListener.onScreenChange(currentScreen);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
