/*
 * Shows a notification page in a WebView, with a loading spinner, a no-network image and a share
 * popup. onCreate builds the WebView in code and adds it to its container, then initData sets it
 * up, reads "showtype" and "url" from the intent and loads the page. If the URL's query has
 * sharetype "1", PushShareInfoTask fetches share details on a new thread; otherwise the share
 * button gives way to a refresh button. Page and network events come back through
 * ShowNotifyWebViewClient, handler and the listener fields, and the back key acts according to
 * showtype.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

import nornezo.android.utils.Utils;

public class ShowNotify extends InstonyActivity {
	boolean isLoaded;
	Button backButton,shareButton,refreshButton;
	WebView webView;
	ImageView noNetworkImage;
	private TextView titleText;
	private FrameLayout loadingLayout;
	private ImageView loadingImage;
	private String showType,shareType;
	String shareId;
	String shareTitle,shareContent,shareUrl,shareImageUrl;   
	ProgressDialog progressDialog;
	PopupWindow popupWindow;
	Button firstButton,secondButton,thirdButton,fourthButton,fifthButton;
	View popupView;
	RelativeLayout shareLayout;
	IWXAPI wxApi;
	private RelativeLayout webContainer;

	private View.OnClickListener noNetworkClickListener=new ShowNotifyProxyClickListener(this);

	/**
	 * Appends the current time in milliseconds to the URL text, so "page?v=" becomes "page?v="
	 * followed by the millisecond count; a null URL gives the millisecond count alone.
	 */
	final String appendTimestamp(String url){
		return url == null ? String.valueOf(System.currentTimeMillis()) : (url + System.currentTimeMillis()); 
	}
	
	Handler handler=new ShowNotifyInfoHandler(this);
			
	private View.OnClickListener backClickListener=new ShowNotifyRefreshListener(this);
	
	private View.OnClickListener refreshClickListener=new ShowNotifyNetworkClickListener(this);
	
	private View.OnClickListener shareClickListener=new SharePopupClickListener(this);

	private void bindViews(){
		loadingLayout=(FrameLayout)findViewById(R.id.fl11);
		loadingImage=(ImageView)findViewById(R.id.imgloading);
		backButton=(Button)findViewById(R.id.btnback);
		shareButton=(Button)findViewById(R.id.btnshare);
		refreshButton=(Button)findViewById(R.id.btnRefresh);	
		titleText=(TextView)findViewById(R.id.tvtitle);
		
		webContainer=(RelativeLayout)findViewById(R.id.acrl2);
		noNetworkImage=(ImageView)findViewById(R.id.imgnonetwork);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		shareButton.setOnClickListener(shareClickListener);
		refreshButton.setOnClickListener(refreshClickListener);
		noNetworkImage.setOnClickListener(noNetworkClickListener);
	}
	
	final void initData(){
		// Cleared on every call so a reload starts from the not-loaded state.
		isLoaded=false;
		noNetworkImage.setVisibility(View.GONE);
		
	    loadingLayout.setVisibility(View.VISIBLE);
		Animation animation=AnimationUtils.loadAnimation(ShowNotify.this, R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		loadingImage.startAnimation(animation);
		
		titleText.setText("保险黑板擦");
		
		Bundle data = this.getIntent().getExtras();	
		showType=data.getString("showtype");
		
		// Wide viewport with overview mode fits the page to the screen width; zoom is off,
		// JavaScript on, and LOAD_NO_CACHE makes each load fetch the page again.
		WebSettings settings = webView.getSettings();  
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		
		// Starts as "" so the loadUrl below still has a value if the try block fails before
		// assigning it.
		String url="";
		try {
		url=data.getString("url");
        
		Map<String,String> urlParams=Utils.praseUrl(url);
		shareType=urlParams.get("sharetype");
		// Only "1" enables sharing; a missing sharetype gives null, equals throws, and the catch
		// shows refresh instead of share.
		if(shareType.equals("1")){
			shareId=urlParams.get("shareid");
			new Thread(new PushShareInfoTask(this)).start();
		}
		else{
			shareButton.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
		}
		}
		catch (Exception ex) {
			shareButton.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
		}
		
		// The client is set before loadUrl so it sees the load from the start.
		webView.setWebViewClient(new ShowNotifyWebViewClient(ShowNotify.this));
		webView.loadUrl(url);
		
		// The network is checked after the load has begun; when offline, showNoNetwork blanks the
		// page and shows the retry image.
		boolean isOnline=Utils.checkNetwork(this);
		if(!isOnline){
			showNoNetwork();
		}
	}
	
	final void onPageLoaded(){
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		
		// A white background goes with the no-network image; otherwise the page sits on the
		// webview_background color.
		if(noNetworkImage.getVisibility()==View.VISIBLE){
			webView.setBackgroundColor(Color.WHITE);
		}
		else{
			webView.setBackgroundResource(R.color.webview_background);
		}
	}
	
	final void showNoNetwork(){
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		
		// Loading empty data clears whatever the view was showing.
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}
	
	final void handleBack(){		
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        
        // showtype "1" opens Splash before finishing, "2" only finishes, and any other value
        // leaves the screen open.
        if(showType.equals("1")){
        	Intent intent=new Intent();
        	intent.setClass(this, Splash.class);
        	startActivity(intent);
        	finish();
        	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if(showType.equals("2")){
        	finish();
        	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }		
	}
    
	final void dismissPopup(){
		// Assumes popupWindow has been created; until then this field is null.
		popupWindow.dismiss();		
	}
	
	View.OnClickListener popupListener1=new WeChatSessionShareListener(this);

	View.OnClickListener popupListener2=new WeChatTimelineShareListener(this);

	View.OnClickListener popupListener3=new ShowNotifyCloseListener(this);

	View.OnClickListener popupListener4=new ShowNotifyDismissListener(this);
	
	View.OnKeyListener keyListener=new ShowNotifyKeyListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.shownotify);
        
		bindViews();
		bindListeners();
		
		// The WebView is built with the application context and added in code, and it must exist
		// before initData configures and loads it.
		webView = new WebView(getApplicationContext());
		webContainer.addView(webView);
		
		initData();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy so the WebView is torn down empty.
		webView.removeAllViews();
		webView.destroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
        	handleBack();
        }
		return false;	
	}
}
