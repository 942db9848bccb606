/*
 * Lays out two children: a top view fixed at the top padding, and a second view whose top,
 * currentTop, moves between a closed stop and the first view's bottom. onLayout places both views
 * from currentTop. handleTopChanged turns a top into a fraction for the listener, and
 * updatePanelState reports a change to EXPANDED, COLLAPSED or SLIDING. Every touch goes through
 * one ViewDragHelper, and computeScroll advances that helper's settling animation by one step each
 * frame.
 */
package nornezo.android.utils;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two children: a fixed top view, and below it a drag view that slides up over it and back down.
 * The drag view starts open, its top at the bottom of the fixed view. DragTopCallback does the
 * dragging; setTouchMode(false) leaves touches to the drag view's content, for instance while a
 * list in it is not scrolled to its top.
 */
public class DragTopLayout extends FrameLayout {

    /**
     * updatePanelState picks the state from currentTop alone: at or above the closed stop it is
     * COLLAPSED, at or below the open stop it is EXPANDED, and anything in between is SLIDING.
     */
    public enum PanelState {
        EXPANDED, COLLAPSED, SLIDING
    }

    final ViewDragHelper dragHelper;
    View fixedView;
    View dragView;
    /**
     * When set, the drag view may be pulled down past the fixed view's height.
     */
    boolean pinned;
    /**
     * How far below the top padding the drag view stops when closed.
     */
    int offset;
    /**
     * The fixed view's height: the drag view's top when open.
     */
    int slideRange;
    int dragRange;
    /**
     * -1 means the layout has not run yet; the first onLayout sets it to the open stop, so top
     * padding 0 and a 300 px fixed view give 300, and later layouts keep whatever value it holds.
     */
    int currentTop = -1;
    boolean captureEnabled = true;
    PanelUpListener panelUpListener;
    private DragTopListener dragTopListener;
    /**
     * Starts as EXPANDED to match the open starting position, so the first updatePanelState call
     * made at the open stop reports nothing.
     */
    private PanelState panelState = PanelState.EXPANDED;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragTopCallback(this));
    }

    public void setDragTopListener(DragTopListener listener) {
        this.dragTopListener = listener;
    }

    /**
     * Must be set before the panel is first let go.
     */
    public void setPanelUpListener(PanelUpListener listener) {
        this.panelUpListener = listener;
    }

    /**
     * false stops this layout from taking touches from the drag view's content.
     */
    public void setTouchMode(boolean captureEnabled) {
        this.captureEnabled = captureEnabled;
    }

    /**
     * Slides the drag view open (down to the fixed view's bottom) or closed.
     */
    public void openTopView(boolean open) {
        // The target is computed now, not when the runnable runs, so before the first layout
        // slideRange is still 0 and both choices aim at or near the top padding.
        post(new SlideRunnable(this, open ? getPaddingTop() + slideRange : getPaddingTop() + offset));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index, so their XML order matters; with fewer than two children a
        // field stays null and onLayout falls back to FrameLayout's layout.
        fixedView = getChildAt(0);
        dragView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dragView != null) {
            // The drag view fills the height it has when closed.
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            // Example: a 1000 px layout with no padding and offset 100 gives a 900 px drag view,
            // which reaches the bottom exactly when its top sits at the closed stop of 100; max
            // keeps the spec from going negative.
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - offset;
            dragView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (fixedView == null || dragView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // Recomputed on every layout, so a fixed view that changes height also moves the open
        // stop.
        slideRange = fixedView.getMeasuredHeight();
        dragRange = getHeight();
        if (currentTop == -1)
            currentTop = getPaddingTop() + slideRange;
        int paddingLeft = getPaddingLeft();
        fixedView.layout(paddingLeft, getPaddingTop(), paddingLeft + fixedView.getMeasuredWidth(),
                getPaddingTop() + fixedView.getMeasuredHeight());
        dragView.layout(paddingLeft, currentTop, paddingLeft + dragView.getMeasuredWidth(),
                currentTop + dragView.getMeasuredHeight());
    }

    /**
     * Tells the listener how far open the panel is, from 0 closed to 1 open.
     */
    void handleTopChanged(int top) {
        if (dragTopListener == null)
            return;
        int closedTop = getPaddingTop() + offset;
        int openTop = getPaddingTop() + slideRange;
        // Example: top padding 0, offset 100, slideRange 300 and top 200 give (200-100)/200 = 0.5.
        // Equal stops give 1 instead of dividing by zero, and a top outside the stops gives a
        // value below 0 or above 1.
        float pos = openTop == closedTop ? 1f : (top - closedTop) / (float) (openTop - closedTop);
        dragTopListener.onSliding(pos);
    }

    void updatePanelState() {
        PanelState state;
        if (currentTop <= getPaddingTop() + offset)
            state = PanelState.COLLAPSED;
        else if (currentTop >= getPaddingTop() + slideRange)
            state = PanelState.EXPANDED;
        else
            state = PanelState.SLIDING;
        // Only a change is reported, so repeated calls during one drag send SLIDING once.
        if (state != panelState) {
            panelState = state;
            if (dragTopListener != null)
                dragTopListener.onPanelStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper sees every event, so it has the down even when it may not take the drag.
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        // While captureEnabled is false the helper still tracks the gesture, but the children keep
        // the touches.
        return captureEnabled && intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true claims the gesture, so this layout keeps receiving its move and up events
        // after the down.
        return true;
    }

    @Override
    public void computeScroll() {
        // While the helper is settling a view, each frame moves the view one step and asks for
        // another frame; a false result ends the loop.
        if (dragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }
}
