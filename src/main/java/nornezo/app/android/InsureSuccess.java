/*
 * Shows a web page after an insurance or claim step and swaps in a no-network image when the
 * device is offline. onCreate binds views and listeners, then calls initWebView, which reads
 * product info and the Intent's showtype, picks the URL, sets up the WebView and shows a progress
 * dialog. Either onPageFinished or a link tap dismisses that dialog. Any link tap inside the page
 * is treated as a request to leave and runs goBack. goBack picks the next screen from productCode
 * and showType, which initWebView sets, so it relies on initWebView having run.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class InsureSuccess extends InstonyActivity {

	private Button backButton;
	private TextView titleText;
	Button refreshButton;
	WebView webView;
	//网页地址
	private String url;
	ProgressDialog progressDialog;
	String productCode;
	//请根据情况自行决定该项间隔时间
	long refreshInterval = 2000;
	long lastClickTime = 0;
	//跳转方式
	private String showType;
	//保单号
	private String policyNum;
	
	private ScrollView scrollView;
	ImageView noNetworkImage;
	private RelativeLayout rootLayout;
	
	private View.OnClickListener noNetworkClickListener = new View.OnClickListener(){

		// Shows the WebView again and fires the refresh listener, which checks the network again
		// and brings back the offline image if the device is still offline.
		public void onClick(View v) {
			webView.setVisibility(View.VISIBLE);
			noNetworkImage.setVisibility(View.GONE);
			refreshButton.performClick();
		}
		
	};
    /**
     * 绑定控制
     * 设置跳转后界面
     */
    private void bindViews()
    {
    	backButton = (Button)findViewById(R.id.btnback);
        titleText = (TextView)findViewById(R.id.tvtitle);
        refreshButton = (Button)findViewById(R.id.btnRefresh);
        webView = (WebView)findViewById(R.id.webview1);
        scrollView = (ScrollView)findViewById(R.id.sv1);
        rootLayout = (RelativeLayout)findViewById(R.id.acrl0);
        noNetworkImage = (ImageView)findViewById(R.id.imgnonetwork);
        // The refresh button stays hidden; it is only fired in code through performClick.
        refreshButton.setVisibility(View.GONE);
    }
    /**
     * 绑定响应事件
     */
    private void bindListeners()
    {
    	  //返回界面
          backButton.setOnClickListener(backClickListener);
          refreshButton.setOnClickListener(refreshClickListener);
          noNetworkImage.setOnClickListener(noNetworkClickListener);
    }
    
    final void initWebView()
    {
    	//获取产品信息
        InsuranceInfo ii = new Utils().GetInsuranceInfo(getApplicationContext());
    	titleText.setText(ii.productName);
    	productCode = ii.planCode;

        noNetworkImage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        
        Bundle bundle = getIntent().getExtras();
        policyNum = bundle.getString("policyNum");
    	showType = bundle.getString("showtype");
    	// A showtype of "3" loads the address from Parameters.getBadPhoneClaimUrl; any other value
    	// leaves url empty.
    	if(showType.equals("3")){
    		url = Parameters.getBadPhoneClaimUrl();
    	}else{
            Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
			url = "";
    	}
    	
    	WebSettings mWebSettings=webView.getSettings();
        //图片自适应
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 关闭webview中缩放按钮
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The dialog can be cancelled, so the user can dismiss it while the page loads.
        progressDialog = ProgressDialog.show(this, "", "正在载入,请稍候...");
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);
        
        webView.setWebViewClient(new WebViewClient(){
              public void onPageFinished(WebView view, String url) {
            	  // When the WebView is shorter than 500 px but not 0, the scroll view, WebView
            	  // and root layout all turn white, so the space below a short page matches it.
            	  if(webView.getHeight() < 500&&webView.getHeight()!=0)
		      		setWhiteBackground();
		         
		          //取消Dialog
                  if(progressDialog.isShowing())
                  {
                	  progressDialog.dismiss();
                  }
            	  
                  // If the network is gone and the offline image is not yet shown, the page is
                  // blanked and the image shown. The visibility check stops this from repeating on
                  // the onPageFinished that loadData itself fires.
                  if(!Utils.checkNetwork(InsureSuccess.this) && noNetworkImage.getVisibility() != View.VISIBLE){
                	 webView.loadData("", "", "");
                	 view.stopLoading();
                 	 showNoNetwork();
                  }
                  else
                {
              		if(webView != null && webView.getVisibility() == View.GONE)
              			webView.setVisibility(View.VISIBLE);
                }
              } //end public void onPageFinished
              // Every navigation is caught here: returning true keeps the WebView from loading it,
              // and the tap becomes a back action, letting the page close this screen.
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 //从网页通知关闭Activity
                 progressDialog.dismiss();
                 backButton.performClick();
                 return true;
             } // end public boolean shouldOverrideUrlLoading
        }); // webView.setWebViewClient
         
        webView.loadUrl(url);
        // Shows the offline image at once instead of waiting for onPageFinished.
        if (!Utils.checkNetwork(InsureSuccess.this)) {
  			showNoNetwork();
  		}
    }
    
    final void showNoNetwork()
    {
    	// Clears the page with empty data; the WebView itself stays visible behind the image.
    	webView.loadData("", "", "");
    	noNetworkImage.setVisibility(View.VISIBLE);
    }
    
    final void setWhiteBackground()
    {
    	scrollView.setBackgroundColor(Color.WHITE);
		webView.setBackgroundColor(Color.WHITE);
		rootLayout.setBackgroundColor(Color.WHITE);
    }

    final void goBack()
    {
  	// TB04 sends the refreshbackview broadcast and just finishes; all others start InstonyClaim
  	// when showType is "2", or Main otherwise, and then finish.
  	if (progressDialog.isShowing())
  		progressDialog.dismiss();

  	if (productCode.equals("TB04")) {
  		sendBroadcast(new Intent("nornezo.app.android.refreshbackview"));
  		finish();
  		overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
  	} else {
  		if (showType.equals("2")) {
  			Intent intent = new Intent();
  			intent.setClass(this, InstonyClaim.class);
  			startActivity(intent);
  			InsureSuccess.this.finish();
  			InsureSuccess.this.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);

  		} else {
  			Intent intent = new Intent();
  			intent.setClass(this, Main.class);
  			startActivity(intent);
  			InsureSuccess.this.finish();
  			InsureSuccess.this.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
  		}
  	}
    }
    /**
	 *  点击返回事件
	 */
    private View.OnClickListener backClickListener = new View.OnClickListener() {  
         public void onClick(View v) {
        	goBack();
         }
    };
    /**
     * 点击更新事件
     */ 
    
    private View.OnClickListener refreshClickListener = new View.OnClickListener(){ 
    	public void onClick(View v) { 
    		// Reloads only when online; otherwise the offline image is shown.
    		if(Utils.checkNetwork(InsureSuccess.this))
    		{
    			if(webView.getVisibility() == View.GONE)
        			webView.setVisibility(View.VISIBLE);
            	if(productCode.contains("TB"))
            	{
            		// For "TB" products the url is loaded as an address as well.
            		webView.loadUrl(url);
            	}
            	else
            	{
            		webView.loadUrl(url);
            	}
    		}
    		else
    		{
    			showNoNetwork();
    		}
    	} 
    };
    /**
     * 监听Key Dow事件
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press acts; every key returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0){
			 goBack();
        }
		return false;
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 reloads the page through the refresh listener, whatever the request
		// code.
		if(resultCode == 1)
		{
			refreshButton.performClick();
		}
	}
  
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.insuresuccess);
        
        bindViews();
        bindListeners();
        initWebView();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy(); 
    	webView.removeAllViews();
        if(webView != null)
        	webView.destroy();
    }
}
