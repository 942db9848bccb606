/*
 * Turns vertical finger movement near the list ends into a growing header or footer. onTouchEvent
 * divides each move by PULL_RATIO and grows the header row's height at the top, or the footer
 * content's bottom margin at the bottom. On release, a pull past headerHeight starts a refresh and
 * one past pullLoadDelta starts a load-more, each reported once to the XListViewListener. Both
 * parts slide back through one shared Scroller that computeScroll applies frame by frame. The
 * caller ends each load with stopRefresh or stopLoadMore, which clears the flag that blocks a
 * second start.
 */
package nornezo.android.tools.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and pull-up load more. The header and footer are built here in
 * code. The header is always the list's first row, so item clicks arrive one position late.
 */
public class XListView extends ListView {
    /**
     * Finger travel is divided by this, so a 90 px drag grows the header or footer by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    // header and footer states
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private XListViewListener listViewListener;
    private final Scroller scroller;
    /**
     * -1 means there is no previous Y. The first event of a gesture that is not a down takes its
     * own Y, so the first move gives a delta of 0.
     */
    private float lastY = -1;
    /**
     * true while the scroller is bringing the header back, false for the footer.
     */
    private boolean scrollingHeader;

    private final LinearLayout headerView;
    private final LinearLayout headerContent;
    private final ProgressBar headerProgress;
    private final TextView headerHint;
    private final TextView headerTime;
    /**
     * 60 dp: both the pull needed to refresh and the height the header rests at while refreshing.
     */
    private final int headerHeight;
    private boolean pullRefreshEnabled = true;
    private boolean pullRefreshing;
    private boolean refreshLocked;

    private final LinearLayout footerView;
    private final LinearLayout footerContent;
    private final ProgressBar footerProgress;
    private final TextView footerHint;
    /**
     * Bottom margin of 50 dp the footer must pass for a release to start a load-more.
     */
    private final int pullLoadDelta;
    private boolean pullLoadEnabled;
    private boolean pullLoading;
    private boolean footerAdded;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        headerHeight = dp(60);
        pullLoadDelta = dp(50);

        // header: a container whose height grows with the pull, holding a fixed-height content row
        headerView = new LinearLayout(context);
        // Bottom gravity keeps the content row at the container's bottom, so the container shows
        // only the row's lower part until it is fully open.
        headerView.setGravity(Gravity.BOTTOM);
        headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        headerContent.addView(headerProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LinearLayout headerTexts = new LinearLayout(context);
        headerTexts.setOrientation(LinearLayout.VERTICAL);
        headerTexts.setGravity(Gravity.CENTER);
        headerHint = newText(context, "下拉刷新", 14);
        headerTime = newText(context, "", 12);
        headerTime.setVisibility(View.GONE);
        headerTexts.addView(headerHint);
        headerTexts.addView(headerTime);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = dp(10);
        headerContent.addView(headerTexts, textsParams);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        // Height 0 hides the header until a pull grows it. These are AbsListView params, which
        // setHeaderVisibleHeight casts to.
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Not selectable. As row 0, the header is on screen whenever getFirstVisiblePosition() is
        // 0.
        addHeaderView(headerView, null, false);

        // footer: the content row is pushed up by a bottom margin while pulled
        footerView = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(0, dp(10), 0, dp(10));
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        footerContent.addView(footerProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        footerHint = newText(context, "查看更多", 14);
        footerContent.addView(footerHint);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Pull-load starts off: the footer content is gone and the footer ignores taps until
        // setPullLoadEnable(true).
        setPullLoadEnable(false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static TextView newText(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any footer of the caller's, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            // Added before super.setAdapter, which older ListView versions require for footers.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // INVISIBLE keeps the content row's space, unlike GONE. With pull refresh off, touches
        // never resize the header.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            // Enabling clears the loading flag and resets the hint, so pull-load can be switched
            // back on after stopping.
            pullLoading = false;
            footerContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            footerView.setOnClickListener(new FooterClickListener(this));
        } else {
            footerContent.setVisibility(View.GONE);
            footerView.setOnClickListener(null);
        }
    }

    /**
     * While locked, pulling the header down does not start another refresh.
     */
    public void setLockRefresh(boolean lock) {
        this.refreshLocked = lock;
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最后更新: " + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        // Does nothing unless a pull-started refresh is running; otherwise it resets the hint and
        // slides the header closed.
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // Only the flag and hint change here; the footer margin was already slid back on release.
        if (pullLoading) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    final void startLoadMore() {
        // Blocks a second load until stopLoadMore. Both the footer tap and a release past
        // pullLoadDelta come through here.
        if (!pullLoadEnabled || pullLoading)
            return;
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (listViewListener != null)
            listViewListener.onLoadMore();
    }

    private void setHeaderState(int state) {
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY)
            headerHint.setText("松开刷新数据");
        else if (state == STATE_LOADING)
            headerHint.setText("正在加载...");
        else
            headerHint.setText("下拉刷新");
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY)
            footerHint.setText("松开载入更多");
        else if (state == STATE_LOADING)
            footerHint.setText("正在加载...");
        else
            footerHint.setText("查看更多");
    }

    private int getHeaderVisibleHeight() {
        // Reads the requested layout height, not the measured one, so a value just set is seen at
        // once.
        return headerView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
        // Negative heights become 0; a 20 px header pushed up by 35 px closes at 0.
        params.height = Math.max(height, 0);
        headerView.setLayoutParams(params);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        params.bottomMargin = Math.max(margin, 0);
        footerContent.setLayoutParams(params);
    }

    private void updateHeaderHeight(float delta) {
        // At density 2 headerHeight is 120. A 100 px header pulled by 30 px becomes 130 and shows
        // the ready hint; pulled back to 110, it shows the normal hint again.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (pullRefreshEnabled && !pullRefreshing && !refreshLocked)
            setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
        // Keeps the list at the header row while it grows, so the pull does not scroll the list
        // away.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        // State is judged on the margin before clamping. At density 1, 40 + 20 = 60 exceeds 50 and
        // shows the ready hint.
        if (pullLoadEnabled && !pullLoading)
            setFooterState(margin > pullLoadDelta ? STATE_READY : STATE_NORMAL);
        setFooterBottomMargin(margin);
    }

    /**
     * Slides the header back: fully closed, or to its full height while a refresh runs.
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // Nothing to do when already closed, or when refreshing at or under full height. At
        // density 2 a 150 px header slides to 120 while refreshing, and any height slides to 0
        // otherwise.
        if (height == 0 || (pullRefreshing && height <= headerHeight))
            return;
        int finalHeight = pullRefreshing ? headerHeight : 0;
        // The Scroller's y stands for the header height, and this flag tells computeScroll to
        // apply it to the header.
        scrollingHeader = true;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            scrollingHeader = false;
            // Slides the margin from its current value to 0; the footer always returns fully.
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1)
            lastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes priority. At the top it grows on a downward move, and once open
                // any move resizes it, so pushing up closes it again.
                if (pullRefreshEnabled && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / PULL_RATIO);
                } else if (pullLoadEnabled && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // At the bottom, with the footer row visible, an upward move grows the margin;
                    // the sign is flipped so that up counts as positive.
                    updateFooterHeight(-deltaY / PULL_RATIO);
                }
                break;
            default:
                // Up, cancel and every other action end the pull and reset lastY.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // pullRefreshing is set before resetHeaderHeight, so the header settles at
                    // full height instead of closing. A pull at or below headerHeight just closes.
                    if (pullRefreshEnabled && !pullRefreshing && !refreshLocked
                            && getHeaderVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (listViewListener != null)
                            listViewListener.onRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // Load-more starts before the margin slides back, and the slide runs even
                    // while loading.
                    if (getFooterBottomMargin() > pullLoadDelta)
                        startLoadMore();
                    resetFooterHeight();
                }
                break;
        }
        // The event still goes to ListView, so ordinary scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true until the slide ends. postInvalidate schedules another
        // frame, which calls computeScroll again until the target is reached.
        if (scroller.computeScrollOffset()) {
            if (scrollingHeader)
                setHeaderVisibleHeight(scroller.getCurrY());
            else
                setFooterBottomMargin(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
}
