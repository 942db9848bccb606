package nornezo.android.tools.xlistview;

/**
 * Implemented by the screens that hold an XListView.
 */
public interface XListViewListener {
    /**
     * The header was pulled down past its full height and let go.
     */
    void onRefresh();

    /**
     * The footer was pulled up far enough, or tapped.
     */
    void onLoadMore();
}
