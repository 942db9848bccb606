/*
 * Caches the three TextViews that CommentAdapter.getView looks up once for each inflated row.
 */
package nornezo.app.android;

import android.widget.TextView;

/**
 * Holds a comment row's views.
 */
class CommentViewHolder {
	TextView nickname;
	TextView date;
	TextView content;
}
