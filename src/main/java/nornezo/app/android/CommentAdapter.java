/*
 * Backs a list view with a List<Comment> held by reference, not copied, so refresh and add also
 * change the caller's list; each change calls notifyDataSetChanged so the rows redraw. getView
 * recycles rows through a CommentViewHolder kept in the view's tag and inflates comment_item only
 * when no row is offered.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nornezo.android.data.Comment;
import nornezo.android.utils.Utils;

/**
 * The comments of a topic, newest first as the server sends them. refresh replaces the rows with
 * the latest page and add appends an older page; a null page (an answer that could not be read)
 * changes nothing. A comment without a nickname shows "版友".
 */
public class CommentAdapter extends BaseAdapter {
	private final List<Comment> comments;
	private final LayoutInflater inflater;

	/**
	 * The list must be non-null and mutable, because refresh and add clear it and append to it.
	 */
	public CommentAdapter(List<Comment> comments, Context context) {
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
	}

	public void refresh(List<Comment> page) {
		if (page == null)
			return;
		comments.clear();
		// With 20 rows shown and a page of 10, refresh leaves 10. An empty but non-null page
		// empties the list.
		comments.addAll(page);
		notifyDataSetChanged();
	}

	public void add(List<Comment> page) {
		if (page == null)
			return;
		// With 20 rows and a page of 10, add leaves 30 rows; duplicates are not filtered.
		comments.addAll(page);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when refresh replaces the rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			// Passing false lets the parent's layout params be used while the list view does the
			// attaching.
			convertView = inflater.inflate(R.layout.comment_item, parent, false);
			holder = new CommentViewHolder();
			holder.nickname = (TextView) convertView.findViewById(R.id.tvnickname);
			holder.date = (TextView) convertView.findViewById(R.id.tvdate);
			holder.content = (TextView) convertView.findViewById(R.id.tvcontent);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		Comment comment = comments.get(position);
		holder.nickname.setText(comment.getNickName().equals("") ? "版友" : comment.getNickName());
		// Shows the creation time formatted down to the minute.
		holder.date.setText(Utils.FormatDate(comment.getCreateTime(), "yyyy-MM-dd HH:mm"));
		holder.content.setText(comment.getContent());
		return convertView;
	}
}
