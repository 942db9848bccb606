/*
 * Binds up to 20 friends into searchbycard_friend_item rows and draws each head image round,
 * taking it from a cached Base64 string or a default icon. Missing images are requested from a
 * FriendImageLoader by position. onImageLoad finds the row through its position tag, sets the
 * bitmap and stores it back into the friend. When registered as the list's scroll listener,
 * onScrollStateChanged locks the loader during drags and flings, and on idle loadImage limits it
 * to the visible rows. The friends list is held by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.tools.BitmapLoadCallback;
import nornezo.android.tools.FriendImageLoader;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

/**
 * Friend list adapter that shows at most maxCount (20) rows. Head images load only while the list
 * is idle.
 */
public class SearchByNicknameFriendAdapter extends  BaseAdapter implements OnScrollListener{
	/**
	 * The caller's list itself, shared and read on every bind and image callback.
	 */
	List<Friend> friends;
	ListView listView;
	Handler handler;
	private LayoutInflater inflater;
	private Context context;
	private FriendImageLoader imageLoader;
	/**
	 * The row cap that getCount compares against.
	 */
	private int maxCount=20;
	/**
	 * Holds the value returned by the last getCount call and is rewritten on every call.
	 */
	private int count=0;

	public SearchByNicknameFriendAdapter(ListView listView,List<Friend> friends,Context context,Handler handler){
		this.friends = friends;
		this.context = context;
		this.listView=listView;
		this.handler=handler;
		inflater = LayoutInflater.from(context);
		imageLoader = new FriendImageLoader(context);
	}
	
	
	@Override
	public int getCount() {
		// Caps the rows at 20: 35 friends give 20 rows, 7 give 7, and an empty list gives 0.
		if (friends.size() < maxCount)
		{
			count = friends.size();
		}
		else if (friends.size() >= maxCount)
		{
			count = 20;
		}
		else if(friends.size() == 0)
		{
			count = 0;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		FriendViewHolder holder;
		if (contentView == null) {
			// Inflated without a parent, so layout params on the XML root are not applied.
			contentView = inflater.inflate(R.layout.searchbycard_friend_item, null);
			holder = new FriendViewHolder();
			holder.addView=(TextView)contentView.findViewById(R.id.tvadd);
			holder.nicknameView = (TextView) contentView.findViewById(R.id.nickname);
			holder.headImage = (ImageView)contentView.findViewById(R.id.imagehead);
			contentView.setTag(holder);
		} else {
			holder = (FriendViewHolder) contentView.getTag();
		}
		try{
			Friend f=friends.get(position);
			holder.nicknameView.setText(f.getNickname());
			// onImageLoad finds the image view by this position tag. A recycled row is retagged,
			// so a bitmap for a row that has scrolled away finds no view.
			holder.headImage.setTag(position);
			// A new listener on every bind, carrying this row's position and friend.
			holder.addView.setOnClickListener(new FriendClickListener(this,position,f));
			// An empty alphabet means no cached image, so the default round icon shows until a
			// load arrives.
			if(f.getAlphabet().equals("")){
				Drawable drawable = new BitmapDrawable(Utils.readBitmap(context, R.drawable.icon_headimg_default,2));
				Bitmap front = ((BitmapDrawable)drawable).getBitmap();
				holder.headImage.setImageBitmap(Utils.toRoundBitmap(front));
			}else{
				Bitmap front = Utils.base64ToBitmap(f.getAlphabet());
				holder.headImage.setImageBitmap(Utils.toRoundBitmap(front));
			}
			
			// Fetches only when a picture flag is set and nothing is cached yet.
			if(!f.getPictureFlag().equals("") && f.getAlphabet().equals("")){
				// The position is passed so that the callback can find the row again through its
				// tag.
				imageLoader.loadImage(position, f.getMemberId(), 0, imageLoadListener);
			}
		}catch(Exception e){}

		return contentView;
	}

	
	//加载图片
	public void loadImage() 
	{
		// List positions of the first and last rows currently on screen.
		int start = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();
		
		// Keeps the range inside the shown rows: with 20 rows and last visible 21, end becomes 19.
		if(end>=getCount()){
			end = getCount()-1;
		}
		
		// Hands the visible window of positions to the loader.
		imageLoader.setLoadLimit(start, end);
	}
	
	/**
	 * Callbacks from the loader. onError leaves whichever image the row already shows.
	 */
	BitmapLoadCallback imageLoadListener = new BitmapLoadCallback() 
	{
		@Override
		public void onError(Integer position) 
		{

		}

		@Override
		public void onImageLoad(Integer position, Bitmap bitmap) 
		{
			try{
				// findViewWithTag compares with equals, so the Integer position matches the tag
				// set in getView. It returns null once that row has been rebound to another
				// position.
				View view = listView.findViewWithTag(position);
				if (view != null) 
				{
					ImageView image = (ImageView) view.findViewById(R.id.imagehead);
					image.setImageBitmap(bitmap);
					// The same position indexes the model, so later binds of this friend decode
					// the cached image.
					Friend f = friends.get(position);
					// Caches the image as Base64 at quality 90, so later binds decode it and skip
					// the loader.
					f.setAlphabet(Utils.bitmapToBase64(bitmap,90));
				}
			}catch(Exception e){}
		}
	};
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The loader is locked while the list is dragged or flung. On idle it is unlocked and
		// limited to the visible rows.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			imageLoader.unlock();
			loadImage();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			imageLoader.lock();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			imageLoader.lock();
			break;
		}
	}
	
}
