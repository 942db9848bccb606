/*
 * Holds one title TextView and keeps a reference to a CardListAdapter.
 */
package nornezo.android.tools.pager;

import android.widget.TextView;

class TabViewHolder {

	TextView titleView;
	final CardListAdapter adapter;

	TabViewHolder(CardListAdapter instance) {
		this.adapter = instance;
	}
}
