/*
 * Backs a pinned-header friend list whose rows also mark friends flagged by remark1. getView sets
 * each row's background, marker, section title, nickname and round head image. The head image
 * comes from FriendImageDB or a default, and FriendImageLoader is asked for newer pictures.
 * IndexedFriendImageCallback writes loaded bitmaps back into rows still tagged with their
 * position. Scrolling locks the loader, and idle scrolling unlocks it and sets its range to the
 * visible rows. Row clicks go to clickHandler, and setIndexer can swap the section indexer.
 */
package nornezo.android.tools.headlistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.tools.BitmapLoadCallback;
import nornezo.android.tools.FriendImageLoader;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class IndexedFriendAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PinnedHeaderAdapter {
    private List<Friend> friends;
    /**
     * Package-visible so IndexedFriendImageCallback can find rows by their position tag.
     */
    PinnedHeaderListView listView;
    private FriendSectionIndexer indexer;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 marks no pinned position. getPinnedHeaderState returns 0 while this matches the queried
     * position, and otherwise resets it.
     */
    private int pinnedPosition = -1;
    private FriendImageLoader imageLoader;
    private Handler clickHandler;
    Handler loadHandler;
    /**
     * A single callback is shared by every load request this adapter issues.
     */
    BitmapLoadCallback imageCallback = new IndexedFriendImageCallback(this);

    public IndexedFriendAdapter(PinnedHeaderListView listView,
                                List<Friend> friends, FriendSectionIndexer indexer, Context context,
                                Handler clickHandler, Handler loadHandler) {
        this.friends = friends;
        this.indexer = indexer;
        this.context = context;
        this.listView = listView;
        this.clickHandler = clickHandler;
        this.loadHandler = loadHandler;
        inflater = LayoutInflater.from(context);
        // The adapter's own loader. getView queues fetches on it, and onScrollStateChanged locks
        // it, unlocks it and bounds it.
        imageLoader = new FriendImageLoader(context);
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // Looks up the section label for position and shows a fixed label instead of "*". Any
        // exception, such as a section out of range, keeps the previous header text.
        try {
            int section = indexer.getSectionForPosition(position);
            String title = (String) indexer.getSections()[section];
            if (title.equals("*"))
                title = "密友";
            ((TextView) v.findViewById(R.id.group_title)).setText(title);
        } catch (Exception ex) {
        }
    }

    @Override
    public int getCount() {
        // A null friend list counts as zero rows rather than failing.
        if (friends == null)
            return 0;
        return friends.size();
    }

    @Override
    public Object getItem(int arg0) {
        return friends.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    // 0: header gone, 1: header visible, 2: header pushed up
    @Override
    public int getPinnedHeaderState(int position) {
        // Result 0 means a negative position, 2 means the last row of its section, and 1 means
        // anything else. If section C starts at row 8, position 7 finds
        // getPositionForSection(section + 1) = 8 and returns 2, while position 6 returns 1.
        int realPosition = position;
        if (realPosition < 0
                || (pinnedPosition != -1 && pinnedPosition == realPosition)) {
            return 0;
        }

        pinnedPosition = -1;

        int section = indexer.getSectionForPosition(realPosition);
        int nextSectionPosition = indexer.getPositionForSection(section + 1);
        // The indexer answers -1 when there is no following section, so the last section never
        // reports 2.
        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SecretFriendViewHolder holder = null;
        // Rows are inflated and their views cached in a holder only when nothing is recycled.
        // Otherwise the holder comes from the recycled row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_friend_item, null);
            holder = new SecretFriendViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.headImage = (ImageView) convertView.findViewById(R.id.imagehead);
            holder.secretFriendShow = (TextView) convertView
                    .findViewById(R.id.tvsecretfriendshow);
            convertView.setTag(holder);
        } else {
            holder = (SecretFriendViewHolder) convertView.getTag();
        }
        // Exceptions here, for example from a null remark1 or picture flag, are swallowed. The row
        // is returned as bound up to that point.
        try {
            final Friend f = friends.get(position);
            // Friends whose remark1 is "Y" get a different background color and a visible marker
            // view. Both branches set the color and visibility because recycled rows keep their
            // last state.
            if (f.getRemark1().equals("Y")) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFF2"));
                holder.secretFriendShow.setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.secretFriendShow.setVisibility(View.GONE);
            }
            int section = indexer.getSectionForPosition(position);

            // The title appears only on the first row of a section. With section B at rows 5 to 9,
            // only row 5 shows "B", and recycled rows must have it hidden again.
            if (indexer.getPositionForSection(section) == position) {
                holder.groupTitle.setVisibility(View.VISIBLE);
                holder.groupTitle.setText(f.getAlphabet());
            } else {
                holder.groupTitle.setVisibility(View.GONE);
            }
            holder.nickname.setText(f.getNickname());
            // The head ImageView is tagged with its Integer position so the image callback can
            // find it. Rebinding overwrites the tag.
            holder.headImage.setTag(position);
            // A new listener is attached on every bind, so it carries the current position and
            // friend, not those of the row's earlier use.
            holder.secretFriendShow.setOnClickListener(new SecretFriendClickListener(
                    IndexedFriendAdapter.this, position, f));

            DbModel frieldImage = new FriendImageDB(context)
                    .getFrieldImageByMemberId(f.getMemberId());
            // Without a stored image, the round default avatar is shown. A fetch, passing 1,
            // starts only if the friend has a non-empty picture flag.
            if (frieldImage == null) {
                holder.headImage.setImageBitmap(Utils.toRoundBitmap((new BitmapDrawable(
                        Utils.readBitmap(context,
                                R.drawable.icon_headimg_default, 2)))
                        .getBitmap()));
                if (!f.getPictureFlag().equals(""))
                    imageLoader.loadImage(position, f.getMemberId(), 1,
                            imageCallback);
            } else {
                // The stored base64 headimage is decoded and shown. A fetch, passing 2, starts
                // only if the stored pictureflag no longer equals the friend's current flag.
                holder.headImage.setImageBitmap(Utils.toRoundBitmap(Utils
                        .base64ToBitmap(frieldImage.getString("headimage"))));
                if (!frieldImage.getString("pictureflag").equals(
                        f.getPictureFlag()))
                    imageLoader.loadImage(position, f.getMemberId(), 2,
                            imageCallback);
            }
        } catch (Exception ex) {
        }
        return convertView;
    }

    public void loadImage() {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        // Keeps the range inside the data. With 10 friends and a last visible position of 11, the
        // loader gets firstPosition to 9.
        int ceilPosition = lastPosition >= getCount() ? getCount() - 1
                : lastPosition;

        imageLoader.setLoadLimit(firstPosition, ceilPosition);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            // Sends the clicked position and that friend's member id to clickHandler under
            // "position" and "memberid". Any exception drops the message.
            Message m = new Message();
            Bundle b = new Bundle();
            b.putInt("position", arg2);
            b.putString("memberid", this.friends.get(arg2).getMemberId());
            m.setData(b);
            this.clickHandler.sendMessage(m);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told to reposition its header.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view)
                    .configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The loader is locked during touch scrolls and flings. When scrolling goes idle, it is
        // unlocked before loadImage sets its range to the visible rows.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                imageLoader.unlock();
                loadImage();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                imageLoader.lock();
                break;
            case SCROLL_STATE_FLING:
                imageLoader.lock();
                break;
        }
    }

    public void setIndexer(FriendSectionIndexer indexer) {
        // Replaces the indexer without redrawing rows. getView and the header methods read the new
        // one on their next call.
        this.indexer = indexer;
    }
}
