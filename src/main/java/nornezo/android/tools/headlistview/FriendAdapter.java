/*
 * Backs a pinned-header list of friends grouped into sections by a FriendSectionIndexer. getView
 * binds each row's section title, nickname and round head image. The head image is either a copy
 * stored in FriendImageDB or a default, and FriendImageLoader may be asked to fetch a newer one.
 * FriendAdapterImageCallback later puts loaded bitmaps into the row still tagged with that
 * position. Touch scrolling and flinging lock the loader; when scrolling stops, it is unlocked and
 * given the visible range. Item clicks reach clickHandler as messages.
 */
package nornezo.android.tools.headlistview;

import android.content.Context;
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

public class FriendAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PinnedHeaderAdapter {
    private List<Friend> friends;
    /**
     * Package-visible so FriendAdapterImageCallback can search this list's rows for the target of
     * a loaded image.
     */
    PinnedHeaderListView listView;
    private FriendSectionIndexer indexer;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 means no position is pinned. getPinnedHeaderState returns 0 while this equals the queried
     * position, and otherwise resets it to -1.
     */
    private int pinnedPosition = -1;
    private FriendImageLoader imageLoader;
    private Handler clickHandler;
    /**
     * One callback per adapter. Every load request carries it, so all results return here.
     */
    BitmapLoadCallback imageCallback = new FriendAdapterImageCallback(this);

    public FriendAdapter(PinnedHeaderListView listView, List<Friend> friends,
                         FriendSectionIndexer indexer, Context context, Handler clickHandler) {
        this.friends = friends;
        this.indexer = indexer;
        this.context = context;
        this.listView = listView;
        this.clickHandler = clickHandler;
        inflater = LayoutInflater.from(context);
        // Each adapter owns its loader. getView queues requests on it, and the scroll listener
        // locks it, unlocks it and sets its range.
        imageLoader = new FriendImageLoader(context);
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // Titles the header with the section label of the given position, with a fixed label in
        // place of the "*" section. Any exception, such as a section index outside getSections,
        // leaves the header text as it was.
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
        // A null friend list counts as empty, so the list shows no rows.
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
        // Returns 0 for a negative position and 2 when position is the last row of its section;
        // otherwise 1. Example: section A covers rows 0 to 4 and section B starts at 5. Position 4
        // gives getPositionForSection(1) = 5, and 4 == 5 - 1, so the result is 2. Position 2 gives
        // 1.
        int realPosition = position;
        if (realPosition < 0
                || (pinnedPosition != -1 && pinnedPosition == realPosition)) {
            return 0;
        }

        pinnedPosition = -1;

        int section = indexer.getSectionForPosition(realPosition);
        int nextSectionPosition = indexer.getPositionForSection(section + 1);
        // A -1 from the indexer means there is no next section, so the header stays fully visible
        // (1).
        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder = null;
        // Inflates a new row and caches its views in a holder only when there is no recycled view.
        // Recycled rows reuse the holder stored as their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_friend_item, null);
            holder = new FriendViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.headImage = (ImageView) convertView.findViewById(R.id.imagehead);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        // Any exception while binding, for example from a null picture flag, is swallowed. The row
        // is returned as bound so far.
        try {
            final Friend f = friends.get(position);
            int section = indexer.getSectionForPosition(position);

            // Only the first row of a section shows the title. If section B starts at row 5, row 5
            // shows it and row 6 hides it. The explicit GONE matters because a recycled row may
            // still show an old title.
            if (indexer.getPositionForSection(section) == position) {
                holder.groupTitle.setVisibility(View.VISIBLE);
                holder.groupTitle.setText(f.getAlphabet());
            } else {
                holder.groupTitle.setVisibility(View.GONE);
            }
            holder.nickname.setText(f.getNickname());
            // The Integer position tag is how the image callback later finds this ImageView.
            // Rebinding a recycled row overwrites the tag, so stale results find nothing.
            holder.headImage.setTag(position);
            DbModel frieldImage = new FriendImageDB(context)
                    .getFrieldImageByMemberId(f.getMemberId());
            // With no stored image, the row shows the round default avatar. A fetch, passing 1,
            // starts only when the friend has a non-empty picture flag.
            if (frieldImage == null) {
                holder.headImage.setImageBitmap(Utils.toRoundBitmap((new BitmapDrawable(
                        Utils.readBitmap(context,
                                R.drawable.icon_headimg_default, 2)))
                        .getBitmap()));
                if (!f.getPictureFlag().equals(""))
                    imageLoader.loadImage(position, f.getMemberId(), 1,
                            imageCallback);
            } else {
                // The stored image is decoded from the base64 headimage column. A fetch, passing
                // 2, starts only when the stored pictureflag differs from the friend's current
                // one.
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
        // Clamps the last visible position to the final row. With 10 friends and a last visible
        // position of 12, the range becomes firstPosition to 9.
        int ceilPosition = lastPosition >= getCount() ? getCount() - 1
                : lastPosition;

        imageLoader.setLoadLimit(firstPosition, ceilPosition);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            // Sends the clicked position and that friend's member id to clickHandler in the
            // message bundle under "position" and "memberid". Any exception drops the message.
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
        // The header is updated only when the scrolling view is a PinnedHeaderListView.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view)
                    .configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolls and flings lock the loader. When scrolling stops, it is unlocked before
        // loadImage hands it the rows now visible.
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
}
