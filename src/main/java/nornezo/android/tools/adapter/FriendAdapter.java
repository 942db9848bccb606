/*
 * Binds Friend records to rows showing a nickname, a round head image and an add control. Clicks
 * on that control go to a ContactClickListener built with this adapter, the position and the
 * friend. Head images come from the friend's alphabet field when it is set. Otherwise the default
 * avatar is drawn and, if the friend has a picture flag, FriendImageLoader is asked for the image,
 * with FriendImageCallback filling the row later. The scroll callbacks lock the loader while the
 * list moves and, when it stops, unlock it and pass it the visible range.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

public class FriendAdapter extends BaseAdapter implements OnScrollListener {
	private Context context;
	List<Friend> friends;
	ListView listView;
	BitmapLoadCallback imageCallback = new FriendImageCallback(this);
	Handler clickHandler;
	private LayoutInflater inflater;
	private FriendImageLoader imageLoader;

	public FriendAdapter(ListView listView, List<Friend> friends,
			Context context, Handler clickHandler) {
		this.friends = friends;
		this.context = context;
		this.listView = listView;
		this.clickHandler = clickHandler;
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
		SearchViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.searchbycard_friend_item,
					null);
			holder = new SearchViewHolder();
			holder.addView = (TextView) convertView.findViewById(R.id.tvadd);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
			holder.headView = (ImageView) convertView.findViewById(R.id.imagehead);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}

		try {
			Friend friend = friends.get(position);
			holder.nicknameView.setText(friend.getNickname());
			// Tagging the head view with the position lets FriendImageCallback find this row with
			// findViewWithTag when the image arrives. A recycled row takes its new position, so an
			// image for a position that has scrolled away no longer finds it.
			holder.headView.setTag(position);
			holder.addView.setOnClickListener(new ContactClickListener(this,
					position, friend));
			// A non-empty alphabet holds the base64 head image that FriendImageCallback stores
			// after a load.
			if (friend.getAlphabet().equals("")) {// 无头像缓存
				holder.headView.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(
						Utils.readBitmap(context,
								R.drawable.icon_headimg_default, 2))
						.getBitmap()));
			} else {
				holder.headView
						.setImageBitmap(Utils.toRoundBitmap((Utils
								.base64ToBitmap(friend.getAlphabet()))));
			}
			// A load is requested only when a picture flag is set and no image is stored yet, so
			// once the callback has saved one, later binds of that friend skip the loader.
			if (!friend.getPictureFlag().equals("")
					&& friend.getAlphabet().equals(""))
				imageLoader.loadImage(position, friend.getMemberId(), 0,
						imageCallback);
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
}
