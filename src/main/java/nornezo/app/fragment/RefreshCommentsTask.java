/*
 * Runs on CommentFragment's handler after an add-comment reload. It parses the reply and hands the
 * result straight to the adapter's refresh; the pull-to-refresh header is left alone.
 */
package nornezo.app.fragment;

import java.util.List;

import nornezo.android.data.Comment;

class RefreshCommentsTask implements Runnable {
	private final String responseBody;

	final LatestCommentCallback callback;

	RefreshCommentsTask(LatestCommentCallback callback, String responseBody) {
		this.callback = callback;
		this.responseBody = responseBody;
	}

	@Override
	public void run() {
		List<Comment> newData = callback.fragment.parseComments(responseBody);
		callback.fragment.commentAdapter.refresh(newData);
	}
}
