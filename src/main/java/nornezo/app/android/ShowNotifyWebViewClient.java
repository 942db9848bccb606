/*
 * Drives the WebView: it closes the progress dialog when a page finishes, fails or starts a new
 * navigation, and routes links by what their URL contains. App-detail and apk links open outside
 * through ACTION_VIEW, a close marker presses the back button, and an open-WeChat marker launches
 * WeChat. Any other URL loads in the same WebView.
 */
package nornezo.app.android;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class ShowNotifyWebViewClient extends WebViewClient {
	final ShowNotify activity;

	ShowNotifyWebViewClient(ShowNotify main) {
		this.activity = main;
	}

	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.onPageLoaded();
	}

	// 当接收到错误时
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// On a load error the WebView is hidden and the no-network view takes its place.
		// onPageLoaded() still runs, so the activity sees the load end either way.
		activity.webView.setVisibility(View.GONE);
		activity.showNoNetwork();
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.onPageLoaded();
	}

	// 当WebView得到一个载入URL时调度
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			// The checks use contains and run in order, so a URL matching more than one marker
			// takes the first branch.
			if (url.contains("tmast://appdetails")) {
				activity.isLoaded = true;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} else if (url.contains("myapp.com") && url.contains(".apk")
					&& (!activity.isLoaded)) {
				// isLoaded blocks a repeat. A second apk link falls through to the last branch,
				// which loads it in the WebView and clears the flag, so a third one opens outside
				// again.
				activity.isLoaded = true;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} else if (url.contains("closeme")) {
				// 关闭窗口
				activity.backButton.performClick();
			} else if (url.contains("app://openweixin")) {
				try {
					// 启动微信
					Intent intent = new Intent();
					ComponentName cmp = new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.LauncherUI");
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);
					activity.startActivity(intent);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Home_Mail_ApplyForCompensation_Fail_Click",
							"点击理赔不成功");
					Utils.onEvent(
							activity.getApplicationContext(),
							"Home_Mail_ApplyForCompensation_Fail_Click", map, 1L);
				} catch (Exception e) {
					// Starting an activity that is not installed throws ActivityNotFoundException,
					// which lands here.
					Utils.GetToastView(activity, "未找到微信客户端！");
				}
			} else {
				activity.isLoaded = false;
				view.loadUrl(url);
			}
		} catch (Exception ex) {
		}
		// Returning true stops the WebView from loading the URL itself; only the last branch loads
		// it, through loadUrl.
		return true;
	}
}
