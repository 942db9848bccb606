/*
 * Runs on CommentFragment's handler after a load-more reply. It appends the parsed comments to the
 * adapter and then ends the footer's loading state.
 */
package nornezo.app.fragment;

import java.util.List;

import nornezo.android.data.Comment;

class AppendCommentsTask implements Runnable {

	final MoreCommentsCallback callback;
	private final List<Comment> comments;

	AppendCommentsTask(MoreCommentsCallback callback,
			List<Comment> comments) {
		this.callback = callback;
		this.comments = comments;
	}

	@Override
	public void run() {
		// A null list means parseComments rejected the reply, and then neither the adapter nor the
		// footer is touched.
		if (comments != null) {
			callback.fragment.commentAdapter.add(comments);
			callback.fragment.finishLoadMore();
		}
	}
}
