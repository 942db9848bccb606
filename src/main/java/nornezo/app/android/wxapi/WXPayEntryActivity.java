/*
 * Entry screen for WeChat pay results. onCreate hands the launching intent to the WeChat API with
 * a PayRespHandler, which forwards the errCode and finishes the screen. An intent the API does not
 * handle finishes the screen directly.
 */
package nornezo.app.android.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the answer to a pay request. It shows nothing: the answer goes
 * to payHandler as "errCode" (0 paid, -1 failed, -2 cancelled) and the screen closes.
 */
public class WXPayEntryActivity extends Activity {

	/**
	 * Set by PaymentPlatform before it sends the pay request. Null means nobody waits for an answer.
	 */
	public static Handler payHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent returns false for an intent it cannot handle, and the screen is then closed
		// here, since no response will come.
		if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), new PayRespHandler(this))) {
			finish();
		}
	}
}
