/*
 * Caches the views of one claim row so that ClaimAdapter.getView can refill a recycled row without
 * looking its views up again.
 */
package nornezo.android.tools.pager;

import android.widget.ImageView;
import android.widget.TextView;

class ClaimViewHolder {
		
		final ClaimAdapter adapter;
		
		ClaimViewHolder(ClaimAdapter adapter){
			this.adapter=adapter;
		}
		
		TextView productName;  
	    TextView date;  
	    TextView price;
	    TextView priceUnit;
	    TextView endDate;
	    TextView status;
	    ImageView photo;
}
