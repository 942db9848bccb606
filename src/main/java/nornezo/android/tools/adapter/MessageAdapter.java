/*
 * Binds iMessage records to rows showing sender nickname, content, date, an unread marker, a type
 * icon and a round head image, and forwards clicks and long clicks to two Handlers. The mode
 * string changes behaviour: in mode "2" the unread marker is always hidden, and in mode "1" a
 * click sets the message's read status to 1. Message types "0" and "5" get a system avatar. Other
 * types follow the FriendImageDB cache and FriendImageLoader path, and MessageImageCallback draws
 * the loaded images.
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
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;

import java.util.List;

import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.tools.BitmapLoadCallback;
import nornezo.android.tools.FriendImageLoader;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class MessageAdapter extends BaseAdapter implements OnScrollListener,
		OnItemClickListener, OnItemLongClickListener {
	private Context context;
	private List<iMessage> messages;
	private String mode;
	XListView listView;
	BitmapLoadCallback imageCallback = new MessageImageCallback(this);
	private LayoutInflater inflater;
	private FriendImageLoader imageLoader;
	private Handler clickHandler, longClickHandler;

	public MessageAdapter(XListView listView, List<iMessage> messages,
			Context context, Handler clickHandler, Handler longClickHandler,
			String mode) {
		this.context = context;
		this.messages = messages;
		this.listView = listView;
		this.clickHandler = clickHandler;
		this.longClickHandler = longClickHandler;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
		imageLoader = new FriendImageLoader(context);
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.inmessage_listview_item,
					null);
			holder = new MessageHolder();
			holder.headView = (ImageView) convertView.findViewById(R.id.imagehead);// 头像
			holder.nicknameView = (TextView) convertView.findViewById(R.id.tvnickname);// 昵称
			holder.statusView = (ImageView) convertView.findViewById(R.id.imagestatus);// 消息类型
			holder.titleView = (TextView) convertView.findViewById(R.id.tvtitle);// 内容
			holder.dateView = (TextView) convertView.findViewById(R.id.tvdate);// 时间
			holder.readStatusView = (TextView) convertView.findViewById(R.id.tvreadstatus);// 是否未读
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		try {
			holder.headView.setTag(position);
			iMessage m = messages.get(position);
			holder.nicknameView.setText(m.getNickname());
			holder.titleView.setText(m.getContent());
			// The unread marker shows only when read status is 0 or less and mode is not "2".
			if (m.getReadStatus() > 0 || mode.equals("2")) {// 已读
				holder.readStatusView.setVisibility(View.GONE);
			} else {
				holder.readStatusView.setVisibility(View.VISIBLE);// 未读
			}
			holder.statusView.setVisibility(View.VISIBLE);
			// Types "1", "3" and "4" each get their own icon and any other type hides the icon
			// view, which is why it is made visible first for recycled rows.
			if (m.getMessageType().equals("1")) {
				holder.statusView.setImageBitmap(Utils.readBitmap(context,
						R.drawable.icon_msg_type_friend, 2));
			} else if (m.getMessageType().equals("3")) {
				holder.statusView.setImageBitmap(Utils.readBitmap(context,
						R.drawable.icon_msg_type_connect, 2));
			} else if (m.getMessageType().equals("4")) {
				holder.statusView.setImageBitmap(Utils.readBitmap(context,
						R.drawable.icon_msg_type_quanka, 2));
			} else {
				holder.statusView.setVisibility(View.GONE);
			}
			// Shows month-day and hour:minute, without the year.
			holder.dateView.setText(Utils.FormatDate(m.getCreateDate(), "MM-dd HH:mm"));
			if (m.getMessageType().equals("0") || m.getMessageType().equals("5")) {// 系统头像
				holder.headView.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(Utils.readBitmap(
						context, R.drawable.icon_headimg_system, 2)).getBitmap()));
			} else {// 好友头像
				FriendImageDB imageDB = new FriendImageDB(context);
				DbModel dbModel = imageDB.getFrieldImageByMemberId(m.getMemberId());
				// With no cached image, the default avatar is shown and, if a picture flag is set,
				// a load is requested with third argument 1.
				if (dbModel == null) { // 没有缓存
					holder.headView
							.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(Utils.readBitmap(
									context, R.drawable.icon_headimg_default, 2)).getBitmap()));
					if (!m.getPictureFlag().equals(""))
						imageLoader
								.loadImage(position, m.getMemberId(), 1, imageCallback);
				} else {// 缓存
					holder.headView.setImageBitmap(Utils.toRoundBitmap((Utils
							.base64ToBitmap(dbModel.getString("headimage")))));
					// The cached image is shown at once and is reloaded with third argument 2 when
					// the stored pictureflag differs from the message's.
					if (!dbModel.getString("pictureflag")
							.equals(m.getPictureFlag())) {
						imageLoader.loadImage(position, m.getMemberId(), 2,
								imageCallback);
					}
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions are taken as one past the messages index, so position 1 maps to
		// messages.get(0). A click at position 0 gives index -1, which throws and ends in the
		// catch with no message sent.
		try {
			// In mode 1 the item is marked read in memory before notifying, so a later getView
			// hides its unread marker.
			if (mode.equals("1")) {// 标记为已读
				messages.get(position - 1).setReadStatus(1);
			}
			Message message = new Message();
			Bundle b = new Bundle();
			// The bundle carries the adjusted index together with messageid and memberid.
			b.putInt("position", position - 1);
			b.putLong("messageid", messages.get(position - 1).getMessageId());
			b.putString("memberid", messages.get(position - 1).getMemberId());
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
			b.putInt("position", position - 1);
			// The long-click bundle carries position and messageid but no memberid.
			b.putLong("messageid", messages.get(position - 1).getMessageId());
			message.setData(b);
			this.longClickHandler.sendMessage(message);
		} catch (Exception e) {
		}
		// Returning true consumes the long click, so no item click follows it.
		return true;
	}

}
