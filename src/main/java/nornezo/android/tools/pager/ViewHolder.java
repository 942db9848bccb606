/*
 * Caches one claim row's views, stored as the row's tag, so ClaimListAdapter.getView can refill a
 * recycled row without repeating findViewById.
 */
package nornezo.android.tools.pager;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	
	final ClaimListAdapter adapter;
	
	ImageView photoView;
	TextView productNameView;
	TextView priceView;
	TextView currencyView;
	TextView endDateView;
	TextView validDateView;
	TextView statusView;
	
	ViewHolder(ClaimListAdapter claimAdapter)
	{
		super();
		adapter = claimAdapter;
	}

}
