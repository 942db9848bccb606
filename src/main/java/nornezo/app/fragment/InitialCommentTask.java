/*
 * Runs on CommentFragment's handler. It parses the first-page reply, always ends the
 * pull-to-refresh, and replaces the adapter's contents only when parsing produced a list.
 */
package nornezo.app.fragment;

import java.util.List;

import nornezo.android.data.Comment;

class InitialCommentTask implements Runnable {
	private final String responseBody;

	final InitialCommentCallback callback;

	InitialCommentTask(InitialCommentCallback callback, String responseBody) {
		this.callback = callback;
		this.responseBody = responseBody;
	}

	@Override
	public void run() {
		List<Comment> newData = callback.fragment.parseComments(responseBody);
		// Stopped before the null check so that a rejected reply still clears the refresh header.
		callback.fragment.commentList.stopRefresh();
		if (newData != null)
			callback.fragment.commentAdapter.refresh(newData);
	}
}
