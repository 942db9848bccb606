/*
 * Screen that shows the service notice for one certificate in a WebView. A back button and a next
 * button each have a listener, and those listeners decide the result returned to the caller. The
 * page URL is built once in onCreate from the policynum extra, and the WebView is destroyed in
 * onDestroy.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import nornezo.android.data.Parameters;

/**
 * Introduces the accident service of the certificate "policynum" before it is applied for. The
 * next button answers RESULT_OK, on which ClaimConfirm submits the application; back answers
 * nothing and leaves ClaimConfirm open.
 */
public class AccidentIntroduce extends InstonyActivity {
	private Button backButton, nextButton;
	private TextView titleView;
	private WebView webView;
	/**
	 * Read from the "policynum" extra. If the caller leaves it out, string concatenation makes the
	 * URL end in "policyNum=null".
	 */
	String policyNum;
	private View.OnClickListener backListener = new PageCloseListener(this);
	private View.OnClickListener nextListener = new AccidentIntroduceNextListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accidentintroduce);
		backButton = (Button) findViewById(R.id.btnback);
		nextButton = (Button) findViewById(R.id.btnnext);
		titleView = (TextView) findViewById(R.id.tvtitle);
		webView = (WebView) findViewById(R.id.webview);
		backButton.setOnClickListener(backListener);
		nextButton.setOnClickListener(nextListener);
		titleView.setText("服务说明");
		policyNum = getIntent().getStringExtra("policynum");
		// Notice 3 describes the accident service.
		webView.loadUrl(Parameters.getClaimNoticeUrl() + "3&policyNum=" + policyNum);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so the WebView is released together with the screen.
		webView.destroy();
	}
}
