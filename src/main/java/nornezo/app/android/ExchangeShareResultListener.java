/*
 * Reports the result of a share to the user. A code of 200 counts as success and shows the success
 * toast through Utils.GetToastView. Any other code shows a short plain Toast with the error code.
 * onStart does nothing.
 */
package nornezo.app.android;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import nornezo.android.utils.Utils;

/**
 * 分享操作回调
 */
class ExchangeShareResultListener implements SnsPostListener {
	ExchangeShareResultListener(ExchangeShareClickListener slistener) {
		this.shareListener = slistener;
	}

	final ExchangeShareClickListener shareListener;

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		String showText = "";
		if (eCode == 200)
			showText = "分享成功";
		else {
			showText = "分享失败 : error code : " + eCode;
			Toast.makeText(this.shareListener.service, showText, Toast.LENGTH_SHORT).show();
		}
		
		if(eCode == 200)
			Utils.GetToastView(shareListener.service,"分享成功");

	}
}
