/*
 * Binds LinkFriend records to rows with a nickname and a round head image, and reports row clicks
 * and long clicks to two Handlers. Binding a row looks up the member's cached head image in
 * FriendImageDB. With no cached row it draws the default avatar and loads the image if the friend
 * has a picture flag. With a cached row it draws the cached image and reloads it when the stored
 * pictureflag differs from the friend's. LinkFriendImageCallback shows loaded images, and scroll
 * state changes lock the loader or set its visible range.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;

import java.util.List;

import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.LinkFriend;
import nornezo.android.tools.BitmapLoadCallback;
import nornezo.android.tools.FriendImageLoader;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class LinkFriendAdapter extends BaseAdapter implements
		OnScrollListener, OnItemClickListener, OnItemLongClickListener {
	private Context context;
	List<LinkFriend> friends;
	ListView listView;
	BitmapLoadCallback imageCallback = new LinkFriendImageCallback(this);
	private LayoutInflater inflater;
	private FriendImageLoader imageLoader;
	private Handler clickHandler, longClickHandler;

	public LinkFriendAdapter(ListView listView, List<LinkFriend> friends,
			Context context, Handler clickHandler, Handler longClickHandler) {
		this.friends = friends;
		this.context = context;
		this.listView = listView;
		this.clickHandler = clickHandler;
		this.longClickHandler = longClickHandler;
		inflater = LayoutInflater.from(context);
		imageLoader = new FriendImageLoader(context);
	}

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinkFriendHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.searchbycard_friend_item,
					null);
			holder = new LinkFriendHolder();
			holder.addView = (TextView) convertView.findViewById(R.id.tvadd);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
			holder.headView = (ImageView) convertView.findViewById(R.id.imagehead);
			convertView.setTag(holder);
		} else {
			holder = (LinkFriendHolder) convertView.getTag();
		}

		try {
			LinkFriend friend = friends.get(position);
			holder.nicknameView.setText(friend.getNickname());
			// The position tag is how LinkFriendImageCallback finds this head view with
			// findViewWithTag when the image arrives.
			holder.headView.setTag(position);
			// Rows reuse the search layout but hide its add control.
			holder.addView.setVisibility(View.GONE);
			// A new FriendImageDB is created and queried on every bind of a row.
			FriendImageDB imageDB = new FriendImageDB(context);
			DbModel dbModel = imageDB
					.getFrieldImageByMemberId(friend.getMemberId());
			if (dbModel == null) { // 没有缓存，去取
				holder.headView.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(
						Utils.readBitmap(context,
								R.drawable.icon_headimg_default, 2))
						.getBitmap()));
				// Without a cached row and without a picture flag, the default avatar stays.
				if (!friend.getPictureFlag().equals(""))
					imageLoader.loadImage(position, friend.getMemberId(), 1,
							imageCallback);
			} else {// 缓存,判断pictureflag
				holder.headView.setImageBitmap(Utils.toRoundBitmap((Utils
						.base64ToBitmap(dbModel.getString("headimage")))));
				// The cached image is shown first, and a differing pictureflag triggers a reload
				// with third argument 2 so the loaded image replaces it.
				if (!dbModel.getString("pictureflag").equals(
						friend.getPictureFlag())) {
					imageLoader.loadImage(position, friend.getMemberId(), 2,
							imageCallback);
				}
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	public void loadImage() {
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		// Example: with 10 rows, a reported last position of 10 is clamped to 9; an empty list
		// gives -1.
		if (last >= getCount()) {
			last = getCount() - 1;
		}
		imageLoader.setLoadLimit(first, last);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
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

	/**
	 * Sends clickHandler a message whose data holds the position and memberid of the clicked row;
	 * an exception is caught and no message goes out.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Message message = new Message();
			Bundle b = new Bundle();
			b.putInt("position", position);
			b.putString("memberid", friends.get(position).getMemberId());
			message.setData(b);
			this.clickHandler.sendMessage(message);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			Message message = new Message();
			Bundle b = new Bundle();
			b.putInt("position", position);
			b.putString("memberid", friends.get(position).getMemberId());
			message.setData(b);
			this.longClickHandler.sendMessage(message);
		} catch (Exception e) {
		}
		// Returning true consumes the long click, so no item click follows it.
		return true;
	}

}
