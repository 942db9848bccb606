/*
 * Keeps one header view outside the list's children, measures and lays it out along with the list,
 * and draws it after the rows so that it covers the top. configureHeaderView asks the adapter for
 * the header state at a position, lets the adapter fill the header, then moves or hides it. It
 * runs after each layout and must also be called as the list scrolls. The header is never added as
 * a child, so touches are not dispatched to it.
 */
package nornezo.android.tools.headlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the current section's header over its top edge. The adapter must be a
 * PinnedHeaderAdapter and is told to configure the header from its onScroll through
 * configureHeaderView.
 */
public class PinnedHeaderListView extends ListView {
    private PinnedHeaderAdapter headerAdapter;
    private View headerView;
    /**
     * Set by configureHeaderView and read by dispatchDraw. It stays false until a state other than
     * 0 comes back.
     */
    private boolean headerVisible;
    /**
     * The header's size from the last measure pass, reused by every layout call.
     */
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view drawn as the pinned header, usually the section title row of the list's items.
     */
    public void setPinnedHeaderView(View view) {
        headerView = view;
        // A fading edge would show through the header, so it is turned off. An inflated header
        // has no layout params, which a TextView needs before its text can change.
        if (headerView != null) {
            setFadingEdgeLength(0);
            if (headerView.getLayoutParams() == null)
                headerView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears the field, and configureHeaderView then does nothing.
        headerAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Full width, its own height.
            headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top-left of the list before the header state can shift it.
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Recomputed after every layout so that the header matches the rows as now placed.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (headerView == null || headerAdapter == null)
            return;
        // Any state other than 0, 1 or 2 leaves the header's visibility as it was.
        switch (headerAdapter.getPinnedHeaderState(position)) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                headerAdapter.configurePinnedHeader(headerView, position, 255);
                // Laid out again only when it has moved, which skips a layout call when it is
                // already at the top.
                if (headerView.getTop() != 0)
                    headerView.layout(0, 0, headerWidth, headerHeight);
                headerVisible = true;
                break;
            case 2: {
                // The last row of a section: the header rides up on that row's bottom edge and
                // fades as it goes.
                View firstView = getChildAt(0);
                if (firstView == null)
                    break;
                int bottom = firstView.getBottom();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    // With a 40 px header and the first row's bottom at 30, y is -10 and alpha is
                    // 255*30/40 = 191. With the bottom at 0, y is -40 and alpha is 0.
                    y = bottom - headerHeight;
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                headerAdapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y)
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                headerVisible = true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible)
            drawChild(canvas, headerView, getDrawingTime());
    }
}
