/*
 * Shows a web page in a WebView and routes the user back out depending on how the screen was
 * opened. onCreate binds the views and listeners, registers an IWXAPI instance and calls loadPage,
 * which reads the url, fromtype and showtype extras, sets the title from the plan code and loads
 * the page. A ClaimWebViewClient is given this activity, whose package-private fields and methods
 * such as currentUrl, onPageLoaded and showNoNetwork are open to other classes in the package. The
 * back button and the hardware back key both end in handleBack, which picks the exit from fromType
 * first and currentUrl second.
 */
package nornezo.app.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Map;

import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

public class Claim extends InstonyActivity{
	/**
	 * Plan code taken from the url's planCode parameter (showtype "1") or from the plancode extra
	 * (showtype "2"); containing INS, PA, TB or RBC switches the titles and the download message.
	 */
	private String planCode;
	private String policyNumber;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	private Button backButton;
	private Button shareButton;
	private String fromType;
	private TextView titleView;
	String premium;
	ImageView noNetworkImage;
	/**
	 * Reloaded by retry and refresh, opened by the browser action and tested by handleBack; this
	 * class itself only ever assigns it the empty string.
	 */
	String currentUrl;
	File downloadFile;
	ProgressDialog progressDialog;
	IWXAPI wxApi;
	WebView webView;
	/**
	 * Read by finishOrNotify to choose between finishing through finishHandler and finishing at
	 * once; it is not assigned in this class.
	 */
	Boolean finished;
	PopupWindow popupWindow;
	View popupView;
	Button popupButton1;
	Button popupButton2;
	Button popupButton3;
	Button popupButton4;
	RelativeLayout popupLayout;
	/**
	 * Text sent by the share-chooser action; it is not assigned in this class.
	 */
	String extraUrl;
	String fileName;
	private View.OnClickListener retryClickListener = new View.OnClickListener(){
		// Attached to the no-network image, so tapping that image reloads currentUrl.
		public void onClick(View v){
			webView.loadUrl(currentUrl);
		}
	};
	//后退
	private View.OnClickListener backClickListener = new View.OnClickListener(){
		public void onClick(View v){
			handleBack();
		}
	};
	
	//错误处理
	Handler errorHandler = new Handler(){
		public void handleMessage(Message msg){
			
		}
	};
	//刷新下载滚动条
	Handler progressHandler = new Handler(){
		public void handleMessage(Message msg){
			Bundle bundle = msg.getData();
			// Reads the "downMessage" label packed by showDownloadProgress; the handler is created
			// on the main thread, so a worker thread can update the dialog through it.
			String dlLabel = bundle.getString("downMessage").toString();
			progressDialog.setMessage("正在下载(请不要中断下载)\n"+dlLabel);
		}
	};
	//也显示打开dialog
	Handler openHandler = new Handler(){
		public void handleMessage(Message msg){
			// Closes the download progress dialog first, then shows the open/cancel prompt from
			// showOpenPrompt.
			progressDialog.dismiss();
			showOpenPrompt();
		}
	};
	Handler finishHandler = new Handler(){
		// Lets finishOrNotify end the activity on a later pass of the main looper rather than
		// inside the calling code.
		public void handleMessage(Message msg){
			finish();
		}
	};
		//下载对话框屏蔽返回键
		private DialogInterface.OnKeyListener downloadKeyListener = new DialogInterface.OnKeyListener(){
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes KEYCODE_BACK so the dialog stays up; any other key is
				// left to the dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) return true;
				else return false;
			}
		};
		//显示下载进度
		void showDownloadProgress(long currentLen){
			// Formats the value as a percent label, e.g. 42 gives "已下载 42 %", and posts it to
			// progressHandler so this can be called off the main thread.
			String dlLabel = "已下载 "+ String.valueOf(currentLen)+" %";
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putString("downMessage", dlLabel);   
			msg.setData(bundle);
			progressHandler.sendMessage(msg);
		}
		//分享，显示分享到菜单弹框
		private View.OnClickListener shareClickListener=new View.OnClickListener(){
			public void onClick(View v) {
				LayoutInflater inflater = (LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				// A new popup view and window are built on every tap, and the popup fields are
				// overwritten each time.
				popupView = inflater.inflate(R.layout.sharead, null);
				popupButton1 = (Button) popupView.findViewById(R.id.btnshare1);
				popupButton2 = (Button) popupView.findViewById(R.id.btnshare2);
				popupButton3 = (Button) popupView.findViewById(R.id.btnshare3);
				popupButton4 = (Button) popupView.findViewById(R.id.btnshare4);
				popupLayout = (RelativeLayout) popupView.findViewById(R.id.llpopup);
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				// Sizes the popup to 9/10 of the display width and 5/8 of its height; multiplying
				// before dividing keeps integer precision, so a 1080×1920 display gives 972×1200.
				popupWindow = new PopupWindow(popupView, (display.getWidth()*9)/10, (display.getHeight()*5)/8);
				popupWindow.setOutsideTouchable(true); 
				popupButton1.setOnClickListener(webClickListener);
				popupButton2.setOnClickListener(refreshClickListener);
				popupButton3.setOnClickListener(loadingClickListener);
				popupButton4.setOnClickListener(closeClickListener);
				// Back keys delivered to the popup's root layout go to keyDownListener, which
				// dismisses the popup.
				popupLayout.setOnKeyListener(keyDownListener);		
				// Centres the popup in the window of the share button that was tapped.
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		};
		//分享弹框webclick
		View.OnClickListener webClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
				// Hands currentUrl to whichever app handles ACTION_VIEW for it, after closing the
				// popup.
				Intent it = new Intent(Intent.ACTION_VIEW);				
				Uri uri = Uri.parse(currentUrl);
				it.setData(uri);
				startActivity(it);
			}
		};
		//分享弹框刷新click
		View.OnClickListener refreshClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
				webView.loadUrl(currentUrl);			
			}
		};
		//分享弹框分享click
		View.OnClickListener loadingClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
				// Sends extraUrl as plain text through a system chooser titled with the activity's
				// title.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, extraUrl);
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent,getTitle())); 
			}
		};
		//分享弹框取消click
		View.OnClickListener closeClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
			}
		};
		//分享弹框按返回键时关闭
		View.OnKeyListener keyDownListener = new View.OnKeyListener() {		
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) 
				{
					popupWindow.dismiss();
					return true;
				}
				else 
				{
					return false;
				}
			}
		};	
		//分享弹框消失
		final void dismissPopup() {
			// Requires the share popup to have been created, since popupWindow is only assigned in
			// shareClickListener.
			popupWindow.dismiss();
		};
		//开始下载
		void startDownload(final String downloadUrlString) {
			// progressDialog must already exist here; this class never creates it.
			progressDialog.show(); 
			new Thread() {
				public void run() {
				}
			}.start();
		} 


	void finishOrNotify() {
		// Both branches end the activity; they differ only in whether finish runs now or when
		// finishHandler's message is handled.
		if (finished == false){
			Message msg=new Message();
			finishHandler.sendMessage(msg);}
		else finish();
		}
	//打开或取消下载
	void showOpenPrompt() {
		AlertDialogBuilder alert = new AlertDialogBuilder(this);
		// Back is swallowed by downloadKeyListener, so the user must pick one of the two buttons.
		alert.setOnKeyListener(downloadKeyListener);
		// When the file exists the message names its path from Uri.fromFile, otherwise a generic
		// storage location; in both branches a plan code containing INS, PA, TB or RBC picks the
		// 服务凭证 wording over the 电子保单 wording, e.g. "TB-GR000001-1" matches on TB.
		if (downloadFile.exists() == true) 
				{
				if (planCode.contains("INS")||planCode.contains("PA")||planCode.contains("TB")||planCode.contains("RBC"))
				{
					alert.setMessage("服务凭证下载完成,现在打开吗?\n(保单存储于"+Uri.fromFile(downloadFile).getPath()+")");		
				}
				else
				{
					alert.setMessage("电子保单下载完成,现在打开吗?\n(保单存储于"+Uri.fromFile(downloadFile).getPath()+")");
				}
				}
		else { 	if (planCode.contains("INS")||planCode.contains("PA")||planCode.contains("TB")||planCode.contains("RBC"))
				{
				alert.setMessage("服务凭证下载完成,现在打开吗?\n(保单存储于您的存储器/instony位置)");
				}
				else
				{
				alert.setMessage("电子保单下载完成,现在打开吗?\n(保单存储于您的存储器/instony位置)");
				}
					}
		alert.setPositiveButton("打开", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				 intent.setAction(Intent.ACTION_VIEW);
				 // Asks any PDF viewer to open the downloaded file, then leaves; cancel also
				 // leaves, so either button ends the activity.
				 intent.setDataAndType(Uri.fromFile(downloadFile), "application/pdf");
				 startActivity(intent);  
				finishOrNotify();
			}
		});
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finishOrNotify();
			}
		});
		alert.create().show();
	}
	//下载提示
	final void showDownloadConfirm(final String downloadUrlString) {
	AlertDialogBuilder alert = new AlertDialogBuilder(this);
	alert.setOnKeyListener(downloadKeyListener);
	alert.setMessage("下载理赔申请书到您的手机上?");
	// Only the confirm button starts the download; cancel just lets the dialog close.
	alert.setPositiveButton("下载", new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int whichButton) {
			startDownload(downloadUrlString);
		}
	});
	alert.setNegativeButton("取消", new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int whichButton) {
		}
	});
	alert.create().show();
	}
	//时间戳
	final String buildTimestampName(String name) {
		// Appends the current epoch milliseconds to name, or returns them alone when name is null;
		// e.g. "claim" at 12345 ms gives "claim12345".
		return name==null?String.valueOf(System.currentTimeMillis()):(name + System.currentTimeMillis());
	}
	//绑定控件
	private void bindViews() {
		loadingLayout=(FrameLayout)this.findViewById(R.id.fl11);
		loadingImage=(ImageView)this.findViewById(R.id.imgloading);
		titleView = (TextView) this.findViewById(R.id.tvtitle);
		webView = (WebView) this.findViewById(R.id.webview1);
		backButton=(Button) findViewById(R.id.btnback);
		shareButton=(Button)this.findViewById(R.id.btnshare);
		noNetworkImage=(ImageView)this.findViewById(R.id.imgnonetwork);

	}
	//绑定点击事件
	private void bindClickListeners() {
		backButton.setOnClickListener(backClickListener);
		shareButton.setOnClickListener(shareClickListener);
		noNetworkImage.setOnClickListener(retryClickListener);
	}
	//刷新页面
	@SuppressLint("SetJavaScriptEnabled")
	final void loadPage(){
		// Shows the loading overlay with a constant-speed rotation; onPageLoaded or showNoNetwork
		// stops it and hides the overlay.
		loadingLayout.setVisibility(View.VISIBLE);
		Animation operatingAnim=AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		LinearInterpolator lin=new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		loadingImage.startAnimation(operatingAnim);
		// Cleared so handleBack's contains checks do not see the previous page until onPageFinished
		// sets a new URL.
		currentUrl="";
		noNetworkImage.setVisibility(View.GONE);
		String loadUrl ="";
		// A new ClaimWebViewClient is installed on every call, including the reload started by
		// handleBack.
		webView.setWebViewClient(new ClaimWebViewClient(this));
		Bundle b = this.getIntent().getExtras();
		// The extras bundle and its showtype and fromtype values are dereferenced without checks,
		// so the launching intent must supply them.
		loadUrl=b.getString("url");
		fromType=b.getString("fromtype");
		String showType=b.getString("showtype");
		shareButton.setVisibility(View.GONE);
		// For showtype "1" or arrival from messagegotoclaim the url itself carries policyNum, key2
		// and planCode query values, split out by Utils.praseUrl.
		if(showType.equals("1")||fromType.equals("messagegotoclaim")){
			// Any exception in this block, such as a missing planCode parameter, is ignored and
			// the page still loads below.
			try {
				Map<String, String> urlMap=Utils.praseUrl(loadUrl);
				policyNumber=urlMap.get("policyNum");
				String key2=urlMap.get("key2");
				planCode=urlMap.get("planCode");
				//获取保险金额的值
				if (planCode.equals("TB-GR000001-1")){
					premium="99";}
				else {
					premium="499";}
				if (planCode.contains("INS")||planCode.contains("PA")||planCode.contains("TB")||planCode.contains("RBC"))
				{
				titleView.setText(getResources().getString(R.string.INSCLAIM));}
			else {
				titleView.setText(getResources().getString(R.string.CLAIM));}
			// The policy number is passed through Utils.JM before being stored with
			// Utils.setPolicyNumber.
			new Utils().setPolicyNumber(this.getApplicationContext(), Utils.JM(policyNumber));
			}catch(Exception ex){
				}
			}
		else if (showType.equals("2")){
			// For showtype "2" the plan code comes from the plancode extra; the plan code test
			// below overwrites the title set by the &plancodekey= check, so the final title is
			// MyApply for INS, PA, TB or RBC codes and MYCLAIM for any other.
			planCode=b.getString("plancode");
				if (loadUrl.contains("&plancodekey=")){
					titleView.setText(getResources().getString(R.string.MyApply));}
			if (planCode.contains("INS")||planCode.contains("PA")||planCode.contains("TB")||planCode.contains("RBC"))
			{
			titleView.setText(getResources().getString(R.string.MyApply));}
			else 
			{
			titleView.setText(getResources().getString(R.string.MYCLAIM));
			}
			shareButton.setVisibility(View.GONE);
		}
		//抽奖碰运气过来的
		else if (showType.equals("luck")){
			titleView.setText("抽奖碰运气");
			shareButton.setVisibility(View.GONE);

		}	
		//抽奖出来的
		else if (showType.equals("claim")){
			titleView.setText("抽奖");			
			shareButton.setVisibility(View.GONE);
		}		
		WebSettings webSettings = webView.getSettings();
		// Wide viewport with overview mode fits the page to the screen width; zoom is off,
		// JavaScript is on and every load bypasses the cache.
		webSettings.setUseWideViewPort(true); 
		webSettings.setLoadWithOverviewMode(true);   
		webSettings.setBuiltInZoomControls(false);//隐藏缩放工具
		webSettings.setSupportZoom(false);//禁止缩放
	    webSettings.setJavaScriptEnabled(true);		
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存。
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(loadUrl);
		// The network check runs after loadUrl is issued, so with no connection that load is
		// stopped and the no-network image replaces it.
		if (Utils.checkNetwork(this)==false){
			webView.stopLoading();
			showNoNetwork();
		}
		
	}
	//网页加载完成
	final void onPageLoaded(){
		// Stops the spinner and hides the overlay; if the no-network image is showing, the web
		// view only gets a white background instead of being made visible.
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		if (noNetworkImage.getVisibility()==View.VISIBLE) webView.setBackgroundColor(Color.WHITE);
		else webView.setVisibility(View.VISIBLE);
	}
	//没有网络了
	final void showNoNetwork(){
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// Loading empty data clears whatever page the web view was showing behind the no-network
		// image.
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}
	//返回按钮
	final void handleBack(){
		// Any showing download dialog is closed first, since every branch below either leaves or
		// reloads the screen.
		if (progressDialog != null) {
			if (progressDialog.isShowing() == true) {
				progressDialog.dismiss();
			}
		}		
		// fromType is tested before currentUrl: active goes to Active, claim just finishes and
		// messagegotoclaim returns result 2, whatever page is showing.
		if (fromType.equals("active")){
			Intent intent=new Intent();
			intent.setClass(Claim.this, Active.class);
			startActivity(intent);
			finish();	
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		else if (fromType.equals("claim")){
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		else if (fromType.equals("messagegotoclaim")){
			setResult(2);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		else if(currentUrl.contains("bxhbcClaimForm")||currentUrl.contains("bxhbcOrderRe"))
		{
			// On the form or order-result pages back reloads the start url from the extras instead
			// of leaving.
			currentUrl="";
			loadPage();
		}
		else{
			// Leaving from a bxhbcClaimIng page broadcasts nornezo.app.android.reload and returns
			// result 1; a LotteryPlan page goes to Active; any other page just finishes.
			if (currentUrl.contains("bxhbcClaimIng"))
			{
				Intent intent = new Intent("nornezo.app.android.reload");
				sendBroadcast(intent);
				setResult(1);				
				finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			}
			else if(currentUrl.contains("LotteryPlan")){
				Intent intent=new Intent();
				intent.setClass(Claim.this, Active.class);
				startActivity(intent);
				finish();	
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			}
			else {finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, and the views must be bound
		// before loadPage touches them.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claim);
		bindViews();
		bindClickListeners();	
		wxApi=WXAPIFactory.createWXAPI(this, null);
		// Registers the app id with the IWXAPI instance before the page loads.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		loadPage();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view's child views are removed and it is destroyed after the activity's own
		// teardown; a download dialog still attached is dismissed.
		webView.removeAllViews();
		if(webView!=null)
			webView.destroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so a held key does not trigger several exits;
		// returning false marks the event as not consumed by this method.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			handleBack();
		}
		return false;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is not stored with setIntent, so later loadPage calls still read the
		// original extras.
		super.onNewIntent(intent);

	}
}
