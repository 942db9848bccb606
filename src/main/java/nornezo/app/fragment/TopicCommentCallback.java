/*
 * Receives the comment page's first-page reply for TopicDetailFragment and reads the body on
 * OkHttp's thread. It then posts TopicRefreshCommentsTask to the fragment's handler. A network
 * failure does nothing.
 */
package nornezo.app.fragment;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class TopicCommentCallback implements Callback {
	final TopicDetailFragment fragment;

	TopicCommentCallback(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Request request, IOException e) {

	}

	@Override
	public void onResponse(Response response) throws IOException {
		String responseBody = response.body().string();
		fragment.handler.post(new TopicRefreshCommentsTask(this, responseBody));
	}
}
