/*
 * Opens the URL passed in the Intent extra JIAMA in a WebView and carries over a stored session
 * cookie. loadJiamaPage reads a hex string from the CookiePrefsFile preferences, turns it back
 * into a cookie through hexToBytes and deserializeCookie, and puts it in the WebView cookie store
 * only when the URL's host matches the cookie's domain. Links inside the loaded page are not
 * followed.
 */
package nornezo.app.android;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.HttpCookie;

import nornezo.android.okhttp.SerializableHttpCookie;
import nornezo.android.utils.LogUtil;

import android.content.Context;
public class JiamaShowActivity extends InstonyActivity {
	WebView webView;
	/**
	 * Stays empty if the Intent has no extras; readIntentExtras sets it to null when the extras
	 * lack JIAMA.
	 */
	private String jiamaUrl = "";
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_jiama_show);

		// 绑定视图
		bindViews();
		// 读取上一个 Activity 传过来的 网址
		readIntentExtras();
		//加载网页
		loadJiamaPage();
	}

	/**
	 * 加载网页
	 */
	private void loadJiamaPage() {
		prefs = this.getApplicationContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
		// A missing or unreadable preference makes deserializeCookie return null, and then no
		// cookie is set.
		HttpCookie cookie = deserializeCookie(prefs.getString("cookie_JSESSIONID", ""));
		
		// createInstance must run before the getInstance call below; sync then writes the cookie
		// to storage before the page loads.
		CookieSyncManager.createInstance(this);
		if (cookie != null && isCookieDomainUrl(jiamaUrl, cookie.getDomain())) {
			CookieManager cookieManager = CookieManager.getInstance();
			// Written as name=value; domain=... for the target URL, so the WebView sends it with
			// the request.
			cookieManager.setCookie(jiamaUrl,String.format("%s=%s; domain=%s",cookie.getName(),cookie.getValue(),cookie.getDomain()));
		}
		CookieSyncManager.getInstance().sync();
		
		webView.setVerticalScrollbarOverlay(true);
		WebSettings mWebSettings=webView.getSettings();
        //图片自适应
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 关闭webview中缩放按钮
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        // 启用JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，只从网络获取数据.
        webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Blocks every link navigation inside the page; only the first loadUrl loads
				// anything.
				return true;
			}
			
			public void onPageFinished(WebView view, String url) {
            }
		});
		LogUtil.error(jiamaUrl);
		webView.loadUrl(jiamaUrl);

	}

	private static boolean isCookieDomainUrl(String url, String domain) {
		if (url == null || domain == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		String d = domain.startsWith(".") ? domain.substring(1) : domain;
		if (d.length() == 0) {
			return false;
		}
		return host.equalsIgnoreCase(d) || host.toLowerCase().endsWith("." + d.toLowerCase());
	}

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			jiamaUrl = bundle.getString("JIAMA");
		}
	}

	private void bindViews() {
		webView = (WebView) this.findViewById(R.id.webview1);
	}
	
	/**
	 * Hex-decodes the string, reads one serialized SerializableHttpCookie and returns its
	 * HttpCookie. IO and class-not-found errors return null; other exceptions, such as a
	 * ClassCastException for a different object type, propagate.
	 */
	protected HttpCookie deserializeCookie(String encodedCookie) {
		byte[] bytes = hexToBytes(encodedCookie);
	    ByteArrayInputStream byteArrayInputStream =
	            new ByteArrayInputStream(bytes);
	    HttpCookie cookie = null;
	    try {
	        ObjectInputStream objectInputStream =
	                new ObjectInputStream(byteArrayInputStream);
	        cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
	    } catch (IOException e) {
	        
	    } catch (ClassNotFoundException e) {
	        
	    }

	    return cookie;
	}
	
	/**
	 * Each pair of hex characters becomes one byte, high digit first: "1f" gives 0x1F. An odd
	 * length throws StringIndexOutOfBoundsException at charAt(i + 1).
	 */
	protected byte[] hexToBytes(String str) {
	    int length = str.length();
	    byte[] buffer = new byte[length / 2];
	    for (int i = 0; i < length; i += 2) {
	        buffer[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
	    }
	    return buffer;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
        webView.destroy();
	}

}
