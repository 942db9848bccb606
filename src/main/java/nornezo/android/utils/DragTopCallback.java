/*
 * Drives a DragTopLayout's drag view through ViewDragHelper: it clamps vertical motion, copies
 * each new top into the layout's shared fields and panel state, and on release snaps the view to
 * one of two resting tops.
 */
package nornezo.android.utils;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragTopCallback extends ViewDragHelper.Callback {

    final DragTopLayout dragLayout;

    DragTopCallback(DragTopLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    /**
     * The top is never allowed above padding plus offset; when not pinned it is also capped at
     * slideRange. For example, with padding 0, offset 10 and slideRange 300, a top of 5 becomes 10
     * and a top of 400 becomes 300.
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (dragLayout.pinned) {
            return Math.max(top, dragLayout.getPaddingTop() + dragLayout.offset);
        } else {
            return Math.min(dragLayout.slideRange, Math.max(top, dragLayout.getPaddingTop() + dragLayout.offset));
        }
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return dragLayout.dragRange;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        // The stored top feeds the layout pass, the listeners and the panel state, so it is set
        // before those three calls.
        dragLayout.currentTop = top;
        dragLayout.requestLayout();
        dragLayout.handleTopChanged(dragLayout.currentTop);
        dragLayout.updatePanelState();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int top;

        // A downward fling or a top past slideRange snaps the view to slideRange plus padding;
        // anything else returns it to padding plus offset.
        if (yvel > 0 || dragLayout.currentTop > dragLayout.slideRange) {
            LogUtil.error("A");
            dragLayout.panelUpListener.isUp(true);
            top = dragLayout.slideRange + dragLayout.getPaddingTop();
        } else {
            LogUtil.error("B");
            dragLayout.panelUpListener.isUp(false);
            top = dragLayout.getPaddingTop() + dragLayout.offset;
        }

        dragLayout.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
        dragLayout.postInvalidate();
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // a touch on the fixed view is handed over to the drag view
        if (child == dragLayout.fixedView && dragLayout.captureEnabled) {
            dragLayout.dragHelper.captureChildView(dragLayout.dragView, pointerId);
            // Returning false keeps the helper on the drag view that was just captured.
            return false;
        } else {
            return child == dragLayout.dragView;
        }
    }

}
