/*
 * Feeds claim rows to an XListView and throttles image loading while the list moves. getView binds
 * a ClaimItem into a recycled row through ViewHolder and hands the photo URL to the Universal
 * Image Loader singleton. The scroll listener locks the separate loadLimiter during touch scrolls
 * and flings. Once the list is idle, it unlocks the limiter and gives it the range of visible
 * rows. setClaim only swaps the list reference, so callers follow it with notifyDataSetChanged.
 */
package nornezo.android.tools.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import nornezo.android.tools.ImageLoader;
import nornezo.android.tools.LoadListener;
import nornezo.android.tools.xlistview.XListView;
import nornezo.app.android.R;

public class ClaimListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	XListView listView;
	List<ClaimItem> claims;
	private Context context;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	/**
	 * Project ImageLoader driven by the scroll state; it is separate from the Universal Image
	 * Loader singleton above, which displays the photos.
	 */
	private ImageLoader loadLimiter;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			loadLimiter.lock();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			loadLimiter.lock();
			break;
		case SCROLL_STATE_IDLE:
			// Unlock comes before loadImage, so the new visible range is set on a limiter that is
			// already unlocked.
			loadLimiter.unlock();
			loadImage();
			break;
		}
		
	}
	
	/**
	 * The callback is given this adapter; as a field initializer it is built before the
	 * constructor body assigns loadLimiter.
	 */
	LoadListener imageLoadCallback = new ClaimListAdapterImageLoadCallback(this);
	
	public ClaimListAdapter(Context context, XListView listView) {
		super();
		this.context = context;
		this.listView = listView;
		loadLimiter = new ImageLoader(context);
	}

	public List<ClaimItem> getClaim() {
		return claims;
	}
	
	public void setClaim(List<ClaimItem> claims) {
		this.claims = claims;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be attached before any claims arrive.
		return claims == null ? 0 : claims.size();
	}

	@Override
	public Object getItem(int position) {
		return claims == null ? null : claims.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list contents change.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		// A fresh row is inflated and its views looked up once; recycled rows reuse the ViewHolder
		// stored in their tag.
		if(convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.claim_list_item, null);
			holder.productNameView = (TextView) convertView.findViewById(R.id.productname);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.currencyView = (TextView) convertView.findViewById(R.id.price1);
			holder.validDateView = (TextView) convertView.findViewById(R.id.date);
			holder.endDateView = (TextView) convertView.findViewById(R.id.enddate);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
			holder.photoView = (ImageView) convertView.findViewById(R.id.photo);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The position tag lets ClaimListAdapterImageLoadCallback find this row with findViewWithTag, which
		// compares tags with equals.
		holder.photoView.setTag(Integer.valueOf(position));
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageLoader.displayImage(claims.get(position).getPhoto(), holder.photoView);
		holder.validDateView.setText("有效期至 ");
		// Keeps the first 10 characters of the end date; a shorter string throws
		// StringIndexOutOfBoundsException.
		holder.endDateView.setText(claims.get(position).getEnddate().substring(0, 10));
		holder.productNameView.setText(claims.get(position).getProductname());
		holder.statusView.setText(claims.get(position).getStatus());
		// this plan shows no price
		if(!claims.get(position).getPlancode().equals("YG0000002")) {
			holder.priceView.setVisibility(View.VISIBLE);
			holder.currencyView.setVisibility(View.VISIBLE);
			holder.priceView.setText(claims.get(position).getPrice());
			holder.currencyView.setText("元");
		}
		else {
			// Both branches set visibility because a recycled row may come from the other kind of
			// plan.
			holder.priceView.setVisibility(View.GONE);
			holder.currencyView.setVisibility(View.GONE);
		}
		return convertView;
	}

	
	public void loadImage(){
		int start = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();
		// Clamps to the last claim: with 10 claims and a reported last position of 12, end becomes
		// 9; with no claims it becomes -1.
		if (end >= this.getCount())
			end = this.getCount() - 1;
		loadLimiter.setLoadLimit(start, end);
	}

}
