/*
 * Shows a web page in a WebView under a title bar. The url and title come from the launching
 * intent's "back" and "url" extras. The "back" value also decides where goBack goes: Active for
 * "More", Main for "Main", and otherwise it just finishes. JavaScript is on, caching is off and
 * zoom is disabled.
 */
package nornezo.app.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HtmlActivity extends Activity {
	private RelativeLayout titleBar;
	private Button backButton;
	private TextView titleText;
	private WebView webView;
	
	/**
	 * Must not be null, because both onCreate and goBack call equals on it directly.
	 */
	private String backTarget;
	private String pageUrl;
	/**
	 * Set to "out" only for a page that is not from QA, not the second fixed help page and not
	 * from History.
	 */
	String transitionType="in";
	private View.OnClickListener backClickListener=new HtmlActivityBackListener(this);
	
	final void goBack()
	{
		// For "More" or "Main", the target screen is started before finishing. Any other value
		// only finishes, which returns to the previous activity on the stack.
		if(backTarget.equals("More"))
		{
			Intent intent = new Intent();
			intent.setClass(this, Active.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		else if(backTarget.equals("Main"))
		{
			Intent intent = new Intent();
			intent.setClass(this, Main.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容
		setContentView(R.layout.qahtml);
		titleBar=(RelativeLayout)findViewById(R.id.rl1);
		backButton=(Button)findViewById(R.id.btnback);
		titleText=(TextView)findViewById(R.id.tvtitle);
		webView=(WebView)findViewById(R.id.webview1);
		
		// 获取返回目标
		Bundle bundle=this.getIntent().getExtras();
		backTarget=bundle.getString("back");
		// "QA" loads the fixed Q&A page and needs no url. Any other value requires a "url" extra,
		// which chooses the title: the fixed help page, else product details for "History", else
		// QR-code content.
		if(backTarget.equals("QA"))
		{
			titleText.setText("Q&A");
			pageUrl="http://www.insurer.example/help/qa.html";
			transitionType="in";
		}else
		{
			pageUrl=bundle.getString("url");
			
			if(pageUrl.equals("http://www.insurer.example/help/thxb.html"))
			{
				titleText.setText("讨好小编");
				transitionType="in";
			}
			else
			if(backTarget.equals("History"))
			{
				titleText.setText("产品详情");
				transitionType="in";
			}
			else
			{
				titleText.setText("二维码内容");
				transitionType="out";
			}
			
		}
		
		// 设置按钮监听器
		backButton.setOnClickListener(backClickListener);
		
        WebSettings settings = webView.getSettings();
        // A wide viewport with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 不显示缩放按钮
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        // Every load goes to the network and ignores the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // loadUrl is called before the client is set. Any exception from either call is caught and
        // discarded.
        try{
            //加载显示url
            this.webView.loadUrl(pageUrl);
            
            WebViewClient client = new HtmlActivityWebViewClient(this);
            
            this.webView.setWebViewClient(client);
        }catch(Exception ex)
        {
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first, non-repeated back press runs goBack. The method returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}
}
