/*
 * Draws a row of equal-width text tabs, one for each page of a ViewPager, and paints an underline
 * that slides between them. setViewPager rebuilds the tab children from the adapter and registers
 * a page listener and one click listener per tab, each built with this layout. scrollToTab only
 * stores a position and a fraction and then invalidates. dispatchDraw turns that state into the
 * underline's left and right edges after the children are drawn. setViewPager must be called after
 * the pager has its adapter.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Equal-width text tabs over a ViewPager whose adapter is a TabTitleProvider, with a line under
 * the current tab that follows the swipe. The tabs are this layout's own children.
 */
public class SlidingTabLayout extends LinearLayout {
    /**
     * Set by setViewPager and null before it.
     */
    ViewPager viewPager;
    /**
     * Outside listener the page events are passed on to; null unless one is set.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    /**
     * Index of the underlined tab. dispatchDraw ignores it while it is past the last tab.
     */
    private int selectedPosition;
    /**
     * Fraction from 0 to 1 of the way from selectedPosition to the next tab.
     */
    private float selectionOffset;
    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // 3 dp converted to pixels for this screen and truncated, so it is 3 px at density 1.0 and
        // 9 px at density 3.0.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(Color.parseColor("#2894FF"));
    }

    /**
     * The pager must have its adapter already, and the adapter must be a TabTitleProvider.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // The listener is added before the tabs are rebuilt, and it holds this layout.
        pager.addOnPageChangeListener(new TabPageChangeListener(this));
        removeAllViews();
        // The cast throws ClassCastException if the adapter is not a TabTitleProvider, and a null
        // adapter fails on getCount just below.
        TabTitleProvider titles = (TabTitleProvider) pager.getAdapter();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.getTabName(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new TabClickListener(this));
            // A width of 0 with weight 1 splits the width evenly, so four tabs in a 400 px layout
            // get 100 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Underlines the pager's current page at once, with no offset.
        scrollToTab(pager.getCurrentItem(), 0f);
    }

    /**
     * Moves the line to the tab at position, offset of the way toward the next one.
     */
    void scrollToTab(int position, float offset) {
        selectedPosition = position;
        selectionOffset = offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedPosition >= getChildCount())
            return;
        View tab = getChildAt(selectedPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
            View next = getChildAt(selectedPosition + 1);
            // Linear blend of the two tabs' edges. With a tab at 100..200, the next at 200..300
            // and offset 0.25, left is 125 and right is 225.
            left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
            right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
        }
        // A strip indicatorHeight tall along the layout's bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
