/*
 * Runs on TopicDetailFragment's handler. It parses the first-page reply, ends the pull-to-refresh
 * whatever the outcome, and replaces the adapter's contents only with a list that parsed.
 */
package nornezo.app.fragment;

import java.util.List;

import nornezo.android.data.Comment;

class TopicRefreshCommentsTask implements Runnable {
	private final String responseBody;

	final TopicCommentCallback callback;

	TopicRefreshCommentsTask(TopicCommentCallback callback,
			String responseBody) {
		this.callback = callback;
		this.responseBody = responseBody;
	}

	@Override
	public void run() {
		List<Comment> newData = callback.fragment.parseComments(responseBody);
		callback.fragment.commentList.stopRefresh();
		if (newData != null) {
			callback.fragment.commentAdapter.refresh(newData);
		}
	}
}
