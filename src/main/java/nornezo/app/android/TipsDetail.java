/*
 * Shows a product page whose base URL comes from the stored InsuranceInfo rather than from the
 * intent. onCreate finds views, binds listeners and calls loadPage, which sends the user to Login
 * when Utils.isSign is true. Otherwise loadPage adds member parameters to the URL, restores the
 * saved JSESSIONID cookie into the WebView's cookie store, and loads the page.
 * updateContentVisibility hides the title bar for certain URLs, showWebView and showNoNetwork swap
 * the spinner for the page or the no-network image, and back always returns to Main.
 */
package nornezo.app.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.HttpCookie;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.okhttp.SerializableHttpCookie;
import nornezo.android.utils.Utils;

public class TipsDetail extends InstonyActivity {

	private Button refreshButton;
	ImageView noNetworkImage;
	WebView webView;

	TextView titleText;
	private View.OnClickListener refreshListener = new DetailRefreshClickListener(
			this);
	private RelativeLayout contentLayout;
	private View dividerLine;
	private Button backButton;
	private View.OnClickListener backListener = new DetailBackClickListener(
			this);
	/**
	 * Starts as the stored insurance URL and has member parameters appended in loadPage; the
	 * restored cookie is set against this final value.
	 */
	private String url;

	private View.OnClickListener noNetworkListener = new DetailNoNetworkClickListener(
			this);
	private SharedPreferences prefs;
	FrameLayout loadingLayout;

	ImageView loadingImage;

	private void initViews() {
		this.titleText = ((TextView) findViewById(R.id.tvtitle));
		this.webView = ((WebView) findViewById(R.id.webview1));
		this.backButton = ((Button) findViewById(R.id.btnback));
		this.contentLayout = ((RelativeLayout) findViewById(R.id.rl1));
		this.dividerLine = findViewById(R.id.nline);
		this.refreshButton = ((Button) findViewById(R.id.btnRefresh));
		this.noNetworkImage = ((ImageView) findViewById(R.id.imgnonetwork));
	}

	/**
	 * Also looks up the loading views, so it has to run before loadPage, and after initViews
	 * because it attaches listeners to views found there.
	 */
	private void bindListeners() {
		this.loadingLayout = ((FrameLayout) findViewById(R.id.fl11));
		this.loadingImage = ((ImageView) findViewById(R.id.imgloading));
		this.backButton.setOnClickListener(this.backListener);
		this.refreshButton.setOnClickListener(this.refreshListener);
		this.noNetworkImage.setOnClickListener(this.noNetworkListener);
	}

	// hides the title bar for pages that bring their own navigation
	final void updateContentVisibility(String pageUrl) {
		// Plain substring tests over the whole URL, so a marker anywhere in the path or query
		// matches; "…/wifi_orderPage?x=1" hides the bar.
		if ((pageUrl.contains("navigationnoshow"))
				|| (pageUrl.contains("wifi_getMemberidByHBC"))
				|| (pageUrl.contains("wifi_orderPage"))
				|| (pageUrl.contains("wifi_order"))
				|| (pageUrl.contains("wifiPay"))
				|| (pageUrl.contains("wappaygw.alipay.com"))||pageUrl.contains("manyu")) {
			this.contentLayout.setVisibility(View.GONE);
			this.dividerLine.setVisibility(View.GONE);
		} else {
			this.contentLayout.setVisibility(View.VISIBLE);
			this.dividerLine.setVisibility(View.VISIBLE);
		}
	}

	final void loadPage() {
		this.loadingLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		this.loadingImage.startAnimation(animation);
		InsuranceInfo insuranceInfo = new Utils()
				.GetInsuranceInfo(getApplicationContext());
		url = insuranceInfo.url;

		// The bar decision uses the stored URL before any member parameters are appended.
		updateContentVisibility(url);

		// When isSign is true, the user is sent to Login with a "backacitvicy" extra of "Main"
		// (key spelled as Login expects it), and this activity finishes without loading anything.
		if (Utils.isSign(getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "Main");
			intent.putExtras(bundle);
			intent.setClass(this, Login.class);
			startActivity(intent);
			finish();
			overridePendingTransition(17432576, 17432577);
		}
		else {
			String memberID = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
			String token = new Utils().GetLocalMemberInfo(getApplicationContext()).token;
            // URLs containing "manyu" are loaded as stored. Others get the parameters with the
            // right separator: "…/p" becomes "…/p?memberID=<id>&platform=android&f=<md5>", and
            // "…/p?a=1" becomes "…/p?a=1&memberID=…".
            if(url.contains("manyu")){
            	url=insuranceInfo.url;
            	
            }else{
            	
            if (url.contains("?")) {
  			    url+="&memberID="+memberID+"&platform="+"android"+"&f="+Utils.getMD5Str(memberID+Parameters.getInsureSplitString());		
            } else {
				url+="?memberID="+memberID+"&platform="+"android"+"&f="+Utils.getMD5Str(memberID+Parameters.getInsureSplitString());		
			}
           }
            // restore the stored session cookie into the WebView
            prefs = getApplicationContext().getSharedPreferences(
		            "CookiePrefsFile", Context.MODE_PRIVATE);
            // The preference holds a hex string of a serialized cookie. When it is absent or
            // unreadable, decodeCookie returns null and no cookie is set.
            HttpCookie cookie=decodeCookie(prefs.getString("cookie_JSESSIONID", ""));
            // The sync manager is created before the CookieManager is used, and sync() below
            // pushes the cookie out before loadUrl runs.
            CookieSyncManager.createInstance(this);  
            CookieManager cookMan = CookieManager.getInstance();
        	// No session cookie is stored until the server has set one.
        	if (cookie != null) {
        	// Builds a header-style string such as "JSESSIONID=<value>; domain=<domain>" from the
        	// decoded cookie.
        	String cookieStr = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
			cookMan.setCookie(url, cookieStr);  
        	}
			CookieSyncManager.getInstance().sync(); 
			  
	        titleText.setText(insuranceInfo.productName);
			noNetworkImage.setVisibility(View.GONE);
			webView.setVerticalScrollbarOverlay(true);
			WebSettings webSettings = webView.getSettings();
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setWebChromeClient(new DetailWebChromeClient(this));
			webView.setWebViewClient(new TipsDetailWebViewClient(this));
			webView.loadUrl(url);
			if (!Utils
					.checkNetwork(this))
				showNoNetwork();
		}
	}

	/**
	 * Stops the spinner but reveals the web view only while the no-network image is hidden, so an
	 * offline page stays covered.
	 */
	final void showWebView() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		if (noNetworkImage.getVisibility() != View.VISIBLE)
			webView.setVisibility(View.VISIBLE);

	}

	final void showNoNetwork() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void goToMain() {
		Intent intent = new Intent();
		intent.setClass(this, Main.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	// turns a hex-encoded serialized cookie back into an HttpCookie; null if it cannot be read
	protected HttpCookie decodeCookie(String encodedCookie) {
        // Any IOException or ClassNotFoundException leaves cookie null. A stored object of another
        // class would instead throw ClassCastException, which is not caught here.
        byte[] bytes = hexToBytes(encodedCookie);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        HttpCookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException e) {
          
        }
        return cookie;
    }

	/**
	 * Reads two hex digits per byte, high nibble first: "1aFF" gives {0x1a, -1}. The length must
	 * be even, or charAt(i + 1) throws; a non-hex character gives digit -1 and a wrong byte.
	 */
	protected byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                    + Character.digit(str.charAt(i + 1), 16));
        }
        return data;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 removes the title bar and must come before setContentView, as in Tips.
		requestWindowFeature(1);
		getWindow().setSoftInputMode(18);
		setContentView(R.layout.tipsdetail);
		initViews();
		bindListeners();
		loadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying the WebView here means nothing may call it after onDestroy.
		this.webView.removeAllViews();
		this.webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any first back press returns to Main, however this screen was reached; held-key repeats
		// are ignored and false is always returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0))
			goToMain();
		return false;
	}
}
