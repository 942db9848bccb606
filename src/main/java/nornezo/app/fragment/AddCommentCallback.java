/*
 * Receives the reply to the add-comment request sent by CommentFragment.onEvent and passes the raw
 * body to handleTokenResponse; a network failure is only logged.
 */
package nornezo.app.fragment;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import nornezo.android.utils.LogUtil;

class AddCommentCallback implements Callback {

	final CommentFragment fragment;

	AddCommentCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		LogUtil.e("failue");
	}

	@Override
	public void onResponse(Response response) throws IOException {
		// The body is read into a string here, on OkHttp's thread, before the fragment sees it.
		String responseBody = response.body().string();
		fragment.handleTokenResponse(responseBody);
	}
}
