/*
 * Reports whether a list or web view is scrolled to its very top; a null view counts as at top in
 * both checks.
 */
package nornezo.android.utils;

import android.webkit.WebView;
import android.widget.AbsListView;

/**
 * Tells whether a scrolling view rests at its top, the point where a pull down should move the
 * panel around it instead of scrolling the view.
 */
public class ViewAttachUtils {

    /**
     * true when the first row is showing with its top not cut off; an empty list counts as at top.
     */
    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            if (listView.getFirstVisiblePosition() != 0)
                return false;
            // A first row pushed up past the top padding means the list is partly scrolled, so it
            // is not at top.
            return listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        return true;
    }

    public static boolean isWebViewAttach(WebView webView) {
        return webView == null || webView.getScrollY() <= 0;
    }
}
