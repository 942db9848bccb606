/*
 * WeChat event handler created by WXPayEntryActivity. onResp copies the response's errCode into a
 * Bundle, sends it to the static payHandler when one is set, and finishes the owning activity
 * either way.
 */
package nornezo.app.android.wxapi;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Passes WeChat's pay answer on to PaymentPlatform's handler, which reads "errCode", then closes
 * the screen.
 */
class PayRespHandler implements IWXAPIEventHandler {
	final WXPayEntryActivity owner;

	PayRespHandler(WXPayEntryActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResp(BaseResp resp) {
		if (WXPayEntryActivity.payHandler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt("errCode", resp.errCode);
			msg.setData(data);
			WXPayEntryActivity.payHandler.sendMessage(msg);
		}
		// Reached whether or not a handler was waiting, so the screen never stays open after an
		// answer.
		owner.finish();
	}
}
