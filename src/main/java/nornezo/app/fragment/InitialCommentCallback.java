/*
 * Receives CommentFragment's first-page reply and reads the body on OkHttp's thread. It then posts
 * InitialCommentTask to the fragment's handler so the list is changed on that thread. A network
 * failure does nothing.
 */
package nornezo.app.fragment;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class InitialCommentCallback implements Callback {

	final CommentFragment fragment;

	InitialCommentCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Request request, IOException e) {
	}

	@Override
	public void onResponse(Response response) throws IOException {
		String responseBody = response.body().string();
		fragment.handler.post(new InitialCommentTask(this, responseBody));
	}
}
