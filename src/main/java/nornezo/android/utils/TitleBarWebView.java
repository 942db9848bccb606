/*
 * A WebView that hosts one extra child view as a title bar above the page. The page content is
 * drawn pushed down by the bar's height minus the vertical scroll, and the bar itself is drawn by
 * hand, clipped to its own size. setEmbeddedTitleBar adds or swaps that child, and both draw paths
 * reuse the shared matrix and rect.
 */
package nornezo.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

public
class TitleBarWebView extends WebView {

    private final Matrix matrix = new Matrix();
    private final Rect clipBounds = new Rect();
    private View embeddedTitleBar;
    private AbsoluteLayout.LayoutParams embeddedTitleBarParams;

    public TitleBarWebView(final Context context) {
        super(context);
    }

    public TitleBarWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
        final boolean more;
        // The title bar is drawn directly and clipped to its own width and height; returning false
        // reports that no invalidate was issued for this child.
        if (child == embeddedTitleBar) {
            clipBounds.left = clipBounds.top = 0;
            clipBounds.right = clipBounds.left + child.getWidth();
            clipBounds.bottom = child.getHeight();
            canvas.save();
            child.setDrawingCacheEnabled(true);
            matrix.set(canvas.getMatrix());
            matrix.postTranslate(getScrollX(), -getScrollY());
            canvas.setMatrix(matrix);
            canvas.clipRect(clipBounds);
            child.draw(canvas);
            canvas.restore();
            more = false;
        } else {
            more = super.drawChild(canvas, child, drawingTime);
        }

        return more;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();
        if (embeddedTitleBar != null) {
            final int scrollY = getScrollY();
            final int scrollX = getScrollX();
            clipBounds.left = scrollX;
            clipBounds.top = scrollY;
            clipBounds.right = clipBounds.left + getWidth();
            clipBounds.bottom = clipBounds.top + getHeight();
            canvas.clipRect(clipBounds);
            matrix.set(canvas.getMatrix());
            // Content shifts down by whatever part of the bar is still showing. A bar 120 tall at
            // scrollY 50 gives 70; at scrollY 200 it gives -80, which is clamped to 0.
            int yTranslate = embeddedTitleBar.getHeight() - scrollY;
            if (yTranslate < 0) {
                yTranslate = 0;
            }
            matrix.postTranslate(0, yTranslate);
            canvas.setMatrix(matrix);
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setEmbeddedTitleBar(final View child) {
        // Setting the same view again does nothing; passing null removes the current bar without
        // adding a new one.
        if (embeddedTitleBar == child) {
            return;
        }

        if (embeddedTitleBar != null) {
            removeView(embeddedTitleBar);
        }

        if (child != null) {
            embeddedTitleBarParams = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0);
            addView(child, embeddedTitleBarParams);
            // The bar is placed at 0,0 at full width, and an initial scale of 100 sets the page
            // zoom to 100 percent.
            setInitialScale(100);
        }

        embeddedTitleBar = child;
    }

}
