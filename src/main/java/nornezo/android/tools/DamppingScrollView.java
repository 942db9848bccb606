/*
 * Gives a ScrollView overscroll by scrolling its single child within itself rather than moving the
 * ScrollView. While the view is at its top or bottom, or already pulled past an edge, onTouchEvent
 * feeds half of each finger move into scrollOffset and consumes the event. On release it sets
 * restoreStep and isRestoring and sends message 0 to DamppingScrollHandler, which is built with
 * this view; the package-visible fields stay open to it. Without a child, touches are plain
 * ScrollView touches.
 */
package nornezo.android.tools;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that can be pulled past its top and bottom edges: the content follows the finger
 * at half speed, and springs back when let go.
 */
public class DamppingScrollView extends ScrollView {
    /**
     * The single child, scrolled within itself while pulled past an edge.
     */
    View innerView;
    /**
     * How far the content is pulled past the edge: below 0 past the top, above 0 past the bottom.
     */
    int scrollOffset;
    /**
     * Cleared by every new ACTION_DOWN, so a fresh touch takes over from a spring-back in
     * progress; set on release when an offset remains.
     */
    boolean isRestoring;
    /**
     * The amount taken off scrollOffset every 5 ms while springing back; same sign as the offset.
     */
    int restoreStep;
    private float lastY;
    /**
     * Built with this view, so the handler can reach the package fields above.
     */
    private final Handler restoreHandler = new DamppingScrollHandler(this);

    public DamppingScrollView(Context context) {
        super(context);
    }

    public DamppingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0)
            innerView = getChildAt(0);
    }

    private boolean atTop() {
        return getScrollY() == 0;
    }

    private boolean atBottom() {
        // Also true when the content is shorter than the view, because the limit is then negative.
        return getScrollY() >= innerView.getMeasuredHeight() - getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (innerView == null)
            return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRestoring = false;
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                // Positive when the finger moves up, the same sign as scrolling down.
                int deltaY = (int) (lastY - y);
                lastY = y;
                // Past an edge, or pulling toward one from the end, the content itself moves.
                if (scrollOffset != 0 || (atTop() && deltaY < 0) || (atBottom() && deltaY > 0)) {
                    // Half speed: a 20 px finger move at the bottom adds 10 px, and integer
                    // division drops the remainder, so a 1 px move adds nothing.
                    int newOffset = scrollOffset + deltaY / 2;
                    // Pushing back past the rest position hands the move to normal scrolling.
                    if ((scrollOffset < 0 && newOffset > 0) || (scrollOffset > 0 && newOffset < 0))
                        newOffset = 0;
                    scrollOffset = newOffset;
                    innerView.scrollTo(0, scrollOffset);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollOffset != 0) {
                    // A tenth of the offset for each step, so -57 gives -5; an offset smaller than
                    // 10 either way would round to 0, so it steps by 1 or -1 instead.
                    restoreStep = scrollOffset / 10;
                    if (restoreStep == 0)
                        restoreStep = scrollOffset > 0 ? 1 : -1;
                    isRestoring = true;
                    restoreHandler.sendEmptyMessage(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
