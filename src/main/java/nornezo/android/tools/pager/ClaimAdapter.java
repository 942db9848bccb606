/*
 * Feeds a list of ClaimItem rows to an XListView and reacts to the list's scroll state. getView
 * reuses recycled rows through ClaimViewHolder and shows each claim's photo through the Universal
 * Image Loader singleton. It also fills in the name, date range, status and, unless the plan code
 * is YG0000002, the price. Scroll events lock the lazy image loader while the list moves; once the
 * list settles, they unlock it and limit loading to the visible positions. setClaim must supply
 * the list before rows are drawn, and until then getCount reports zero.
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

import java.util.List;

import nornezo.android.tools.ImageLoader;
import nornezo.android.tools.LoadListener;
import nornezo.android.tools.xlistview.XListView;
import nornezo.app.android.R;

public class ClaimAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	
		/**
		 * Null until setClaim is called, and getCount and getItem treat null as an empty list; the
		 * adapter keeps the caller's list reference, so later edits show after
		 * notifyDataSetChanged.
		 */
		List<ClaimItem> claims;
		XListView listView;
		private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
		private Context context;
		/**
		 * Driven by onScrollStateChanged: locked while the list moves, then unlocked and limited
		 * to the visible range when it stops.
		 */
		private ImageLoader lazyLoader;
		
		
		/**
		 * Redraws a row's photo by position, finding the row through the position tag set in
		 * getView.
		 */
		LoadListener imageListener  = new ImageLoadCallback(this);
		
		public ClaimAdapter(Context context, XListView listView){
			
			this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			this.context = context;
			this.listView = listView;
			this.lazyLoader = new ImageLoader(context);
			
		}
		
		public List<ClaimItem> getClaim() {
			return claims;
		}
		@Override
		public int getCount() {
			return claims == null ?0: claims.size();
		}
		@Override
		public Object getItem(int position) {
			return claims == null ?null:claims.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
	
		@Override  
	    public View getView(int position, View convertView, ViewGroup parent) {
			ClaimViewHolder viewHolder=null;
	        // Rows are recycled: a row is inflated and its views looked up only once, and later
	        // calls reach them through the tag.
	        if (convertView == null) {  
	        	viewHolder=new ClaimViewHolder(this);
	            convertView = LayoutInflater.from(context).inflate(R.layout.claim_list_item, null);  
	            viewHolder.productName = (TextView) convertView.findViewById(R.id.productname);  
	            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
	            viewHolder.priceUnit = (TextView) convertView.findViewById(R.id.price1);
	            viewHolder.date = (TextView) convertView.findViewById(R.id.date);  
	            viewHolder.endDate = (TextView) convertView.findViewById(R.id.enddate);
	            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
	            viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
	            convertView.setTag(viewHolder);  
	        } else {  
	        	viewHolder = (ClaimViewHolder) convertView.getTag();  
	        }  
		
	        // Tags the photo with its position so ImageLoadCallback can find this row with
	        // findViewWithTag.
	        viewHolder.photo.setTag(position);
	        // Runs for every row; the loader has to be configured before displayImage is called.
	        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
	        imageLoader.displayImage(claims.get(position).getPhoto(),viewHolder.photo);
	        
		    // Both dates must be at least ten characters long or substring throws; only the first
		    // ten are shown, with " 至 " joining start and end.
		    viewHolder.date.setText(claims.get(position).getDate().substring(0, 10)+" 至 ");  
	        viewHolder.endDate.setText(claims.get(position).getEnddate().substring(0, 10));
	        viewHolder.productName.setText(claims.get(position).getProductname());
	        viewHolder.status.setText(claims.get(position).getStatus());
	        // Both branches set visibility because a recycled row may still carry the previous
	        // claim's state; a null plan code throws here.
	        if(!claims.get(position).getPlancode().equals("YG0000002")){
		        viewHolder.price.setVisibility(View.VISIBLE);
		        viewHolder.priceUnit.setVisibility(View.VISIBLE);
		        viewHolder.price.setText(claims.get(position).getPrice());  
		        viewHolder.priceUnit.setText("元");
	        }else{
	        	 viewHolder.price.setVisibility(View.GONE);
		         viewHolder.priceUnit.setVisibility(View.GONE);
	        }
	        return convertView;
		}
		/**
		 * Does not call notifyDataSetChanged, so the caller must do so for the list to redraw.
		 */
		public void setClaim(List<ClaimItem> claims) {
			
			this.claims = claims;
			
		}
		public void loadImage() {  
	        int start = listView.getFirstVisiblePosition();
	        int end = listView.getLastVisiblePosition();
	        // The last visible position can run past the data because the list may show extra
	        // rows; with 10 claims and a last visible position of 11, end becomes 9.
	        if(end >= getCount()){
	            end = getCount() -1;
	        }
	        lazyLoader.setLoadLimit(start, end);
	    }

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
	            int visibleItemCount, int totalItemCount) {
	         
	    }

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) 
	    {
	        // Touch scrolling and flinging both lock the loader, and idle unlocks it and reloads
	        // only what is on screen.
	        switch (scrollState) {
	        //当屏幕停止滚动时为滚动状态 SCROLL_STATE_IDLE 
	        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	            lazyLoader.unlock();
	            loadImage();
	            break;
	            //当屏幕滚动且用户使用的触碰或手指还在屏幕上时为 SCROLL_STATE_TOUCH_SCROLL
	        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	            lazyLoader.lock();
	            break;
	        //由于用户的操作，屏幕产生惯性滑动时为 SCROLL_STATE_FLING
	        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	            lazyLoader.lock();
	            break;
	        }

	    }
	
		
}
