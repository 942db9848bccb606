/*
 * Keeps every tab in one horizontal LinearLayout, f, inside the scroll view. setViewPager fills f
 * from the pager's adapter and wires a page listener, a click listener per tab and a global layout
 * listener to helper classes. a() restyles tab text from j, b() scrolls the strip to a tab, and
 * onDraw places the indicator from i and k, so i must stay between 0 and tabCount - 1. The styling
 * setters either invalidate, for drawn parts, or call a(), for tab text.
 */
package nornezo.android.tools.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs above a ViewPager, one a page, with an indicator line that follows the swipe. The
 * tabs take the pager's page titles, or its icons when the adapter is an IconPagerAdapter. The
 * one-letter members are the names the helper classes in this package reach.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Outside listener the page events are passed on to; null unless one is set.
     */
    ViewPager.OnPageChangeListener a;
    /**
     * The tabs.
     */
    LinearLayout f;
    /**
     * The pager whose pages the tabs stand for.
     */
    ViewPager g;
    /**
     * The page the indicator is on while scrolling.
     */
    int i;
    /**
     * The selected page, drawn in the selected text colour.
     */
    int j;
    /**
     * How far the indicator has moved from page i toward page i + 1, from 0 to 1.
     */
    float k;

    /**
     * Number of tabs built by the last setViewPager. It is 0 before then, which makes a(), b() and
     * onDraw do nothing.
     */
    private int tabCount;
    private boolean shouldExpand;
    /**
     * Colours are ARGB ints; the 0x1A alpha makes the underline and dividers a faint black.
     */
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private final int dividerPadding;
    private final int dividerWidth;
    private final int tabPadding;
    private final int scrollOffset;
    /**
     * Last value passed to scrollTo by b(), so repeated calls for the same spot do not scroll
     * again.
     */
    private int lastScrollX;
    private int textSize;
    /**
     * Both text colours start equal, so the selected tab stands out only after
     * setSelectedTextColor.
     */
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches f to at least the strip's width, which lets weighted tabs share
        // the full width when shouldExpand is set.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        f = new LinearLayout(context);
        f.setOrientation(LinearLayout.HORIZONTAL);
        addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Sizes are in dp converted to whole pixels; for example, 3 dp becomes 6 px at density 2.
        indicatorHeight = dp(3);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(24);
        scrollOffset = dp(52);
        // 12 sp in pixels, so it also follows the user's font scale.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        // The divider stroke width is set only here, from dividerWidth.
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The pager must have its adapter already.
     */
    public void setViewPager(ViewPager pager) {
        // The adapter must not be null, since its count is read at once. Each call adds another
        // page listener and another global layout listener.
        g = pager;
        pager.addOnPageChangeListener(new TabPageChangeListener(this));
        f.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int position = 0; position < tabCount; position++) {
            View tab;
            // IconPagerAdapter tabs are image buttons and get no text styling in a(). Other
            // adapters give text tabs from getPageTitle.
            if (adapter instanceof IconPagerAdapter) {
                ImageButton iconTab = new ImageButton(getContext());
                iconTab.setImageResource(((IconPagerAdapter) adapter).getPageIconResId(position));
                tab = iconTab;
            } else {
                TextView textTab = new TextView(getContext());
                textTab.setText(adapter.getPageTitle(position));
                textTab.setGravity(Gravity.CENTER);
                textTab.setSingleLine();
                tab = textTab;
            }
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, position));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // With shouldExpand, each tab gets width 0 and weight 1, so all tabs are equally wide;
            // otherwise each takes its content width.
            f.addView(tab, position, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page as selected before the first restyle.
        j = pager.getCurrentItem();
        a();
        getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToCurrentListener(this));
    }

    /**
     * Restyles every tab: text size, and the selected colour on the selected page.
     */
    void a() {
        for (int n = 0; n < tabCount; n++) {
            View tab = f.getChildAt(n);
            tab.setBackgroundColor(Color.TRANSPARENT);
            // Only text tabs get size and colour, but every tab's background is made transparent.
            if (tab instanceof TextView) {
                TextView textTab = (TextView) tab;
                // textSize is already in pixels, so it is applied in PX units to avoid scaling it
                // twice.
                textTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textTab.setTextColor(n == j ? selectedTextColor : textColor);
            }
        }
    }

    /**
     * Scrolls the strip so the tab at position, moved on by offset pixels, stays in view.
     */
    void b(int position, int offset) {
        if (tabCount == 0)
            return;
        // At density 2 scrollOffset is 104 px, so tab 3 with left 450 and offset 0 scrolls to 346.
        // Tab 0 with offset 0 scrolls to 0, not -104. HorizontalScrollView clamps scrollTo to its
        // content, so a target past the end stops at the last scrollable position.
        int newScrollX = f.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0)
            newScrollX -= scrollOffset;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without tabs there are no edges to draw from, and getChildAt would return null.
        if (isInEditMode() || tabCount == 0)
            return;
        int height = getHeight();

        // the indicator, between the current tab and the next one by the scroll offset
        View currentTab = f.getChildAt(i);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between pages, both indicator edges move linearly from tab i toward tab i + 1. With k =
        // 0.25, tab i at 200..400 and tab i + 1 at 400..560, the indicator spans 250..440. The
        // last tab has no next tab, so the blend is skipped there.
        if (k > 0f && i < tabCount - 1) {
            View nextTab = f.getChildAt(i + 1);
            lineLeft = k * nextTab.getLeft() + (1f - k) * lineLeft;
            lineRight = k * nextTab.getRight() + (1f - k) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // the underline across the whole strip
        rectPaint.setColor(underlineColor);
        // The underline is drawn after the indicator and paints over it where they overlap at the
        // bottom edge.
        canvas.drawRect(0, height - underlineHeight, f.getWidth(), height, rectPaint);

        // dividers between the tabs
        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of every tab but the last, inset by dividerPadding from
        // top and bottom.
        for (int n = 0; n < tabCount - 1; n++) {
            View tab = f.getChildAt(n);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding,
                    dividerPaint);
        }
    }

    /**
     * true shares the width out evenly among the tabs; tabs already made are laid out again.
     */
    public void setShouldExpand(boolean shouldExpand) {
        // Tabs made by a later setViewPager read shouldExpand too, so this can be called before or
        // after it.
        this.shouldExpand = shouldExpand;
        for (int n = 0; n < tabCount; n++) {
            f.getChildAt(n).setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int heightPx) {
        this.underlineHeight = heightPx;
        invalidate();
    }

    public void setIndicatorHeight(int heightPx) {
        this.indicatorHeight = heightPx;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * The size is in pixels.
     */
    public void setTextSize(int textSizePx) {
        // Tabs made later get this size through setViewPager's call to a().
        this.textSize = textSizePx;
        a();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        a();
    }
}
