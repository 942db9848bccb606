/*
 * Holds the XListView and calls its startLoadMore on click. XListView installs it only while
 * pull-load is enabled, and startLoadMore ignores taps while a load is running.
 */
package nornezo.android.tools.xlistview;

import android.view.View;

/**
 * A tap on the footer loads the next page, the same as pulling it up.
 */
class FooterClickListener implements View.OnClickListener {
    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
