/*
 * Handles the reload that follows a successful add-comment. The body is read on OkHttp's thread,
 * and RefreshCommentsTask is posted to CommentFragment's handler to replace the list. Failures are
 * dropped.
 */
package nornezo.app.fragment;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class LatestCommentCallback implements Callback {
	final CommentFragment fragment;

	LatestCommentCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Request request, IOException e) {

	}

	@Override
	public void onResponse(Response response) throws IOException {
		String responseBody = response.body().string();
		fragment.handler.post(new RefreshCommentsTask(this, responseBody));
	}
}
