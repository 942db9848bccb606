/*
 * On every touch of a TopicDetailFragment WebView, posts to the EventBus whatever ViewAttachUtils
 * reports for the WebView given at construction. Returning false lets the WebView still handle the
 * touch.
 */
package nornezo.app.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import nornezo.android.utils.ViewAttachUtils;

class WebViewTouchListener implements View.OnTouchListener {
	final TopicDetailFragment fragment;

	private final WebView webView;

	WebViewTouchListener(TopicDetailFragment fragment, WebView webView) {
		this.fragment = fragment;
		this.webView = webView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EventBus.getDefault().post(ViewAttachUtils.isWebViewAttach(webView));
		return false;
	}
}
