/*
 * A deferred task that animates the layout's drag view to a fixed top at the left padding, then
 * posts an invalidate so the slide gets drawn.
 */
package nornezo.android.utils;

class SlideRunnable implements Runnable {

    final DragTopLayout dragLayout;
    private final int topOffset;

    SlideRunnable(DragTopLayout dragTopLayout, int topOffset) {
        this.dragLayout = dragTopLayout;
        this.topOffset = topOffset;
    }

    @Override
    public void run() {
        dragLayout.dragHelper.smoothSlideViewTo(dragLayout.dragView, dragLayout.getPaddingLeft(), topOffset);
        dragLayout.postInvalidate();
    }

}
