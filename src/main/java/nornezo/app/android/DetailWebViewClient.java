package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import nornezo.android.utils.Utils;

class DetailWebViewClient extends WebViewClient {
	final ProductDetail owner;

	DetailWebViewClient(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.showWebView();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// On an error the WebView is hidden and the no-network view shown, then showWebView runs,
		// the same call onPageFinished makes.
		owner.webView.setVisibility(View.GONE);
		owner.showNoNetwork();
		owner.showWebView();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Child views are cleared for every clicked URL, including those left to the WebView to
		// load.
		owner.webView.removeAllViews();
		// Matching uses contains, so the order of these checks decides which screen opens when a
		// URL holds more than one marker.
		if (url.contains("app://login")) {
			Intent loginIntent = new Intent();
			Bundle loginBundle = new Bundle();
			loginBundle.putString("backacitvicy", "productdetail");
			loginIntent.putExtras(loginBundle);
			loginIntent.setClass(owner, Login.class);
			owner.startActivity(loginIntent);
			owner.finish();
			owner.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (url.contains("app://gotoAllComment")) {
			Intent loginIntent = new Intent();
			Bundle loginBundle = new Bundle();
			loginBundle.putString("showtype", "14");
			loginBundle.putString("url", url.replace("app://gotoAllComment&&url==", ""));
			loginIntent.putExtras(loginBundle);
			loginIntent.setClass(owner, Tips.class);
			owner.startActivityForResult(loginIntent, 0);
			owner.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (url.contains("YG-GR000001")) {
			// Any URL containing this code opens Tips with showtype 21, with the full URL passed
			// as claimurl.
			Intent buyIntent = new Intent();
			Bundle loginBundle = new Bundle();
			loginBundle.putString("showtype", "21");
			loginBundle.putString("claimurl", url);
			buyIntent.putExtras(loginBundle);
			buyIntent.setClass(owner, Tips.class);
			owner.startActivity(buyIntent);
			owner.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (url.contains("app://showfriend")) {
			String memberid;
			try {
				// memberid comes from the URL's parameters via Utils.praseUrl. If parsing throws,
				// Utils.GetToastView is called and false is returned, so the WebView loads the URL
				// itself.
				Map<?, ?> mParams = Utils.praseUrl(url);
				memberid = (String) mParams.get("memberid");
			} catch (Exception e) {
				Utils.GetToastView(owner, "数据校验失败!");
				return false;
			}
			Intent friendIntent = new Intent();
			Bundle friendBundle = new Bundle();
			friendBundle.putString("showtype", "4");
			friendBundle.putString("friendmemberid", memberid);
			friendIntent.putExtras(friendBundle);
			friendIntent.setClass(owner, FriendDetailInfo.class);
			owner.startActivityForResult(friendIntent, 0);
			owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		} else {
			// Every other URL loads in this WebView.
			return false;
		}
		return true;
	}
}
