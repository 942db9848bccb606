/*
 * Handles CommentFragment's load-more reply. Unlike the first-page path, the body is parsed here
 * on OkHttp's thread, and the resulting list, or null, is handed to AppendCommentsTask.
 */
package nornezo.app.fragment;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import nornezo.android.data.Comment;

class MoreCommentsCallback implements Callback {

	final CommentFragment fragment;

	MoreCommentsCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Request request, IOException e) {

	}

	@Override
	public void onResponse(Response response) throws IOException {
		String responseBody = response.body().string();
		List<Comment> newData = fragment.parseComments(responseBody);
		// Posted with a 2000 ms delay, so new comments appear two seconds after the reply arrives.
		fragment.handler.postDelayed(new AppendCommentsTask(this, newData), 2000);
	}
}
