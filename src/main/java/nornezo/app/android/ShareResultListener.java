/*
 * Receives share outcomes from the social library and shows a toast on the product page, reached
 * through the ShareClickListener that registered it.
 */
package nornezo.app.android;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import nornezo.android.utils.Utils;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	
	final ShareClickListener shareAction;
	
	ShareResultListener(ShareClickListener action) {
		this.shareAction = action;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// Only status code 200 counts as success; any other code passes without a message.
		if (eCode == 200) {
			Utils.GetToastView(shareAction.product, "分享成功");
		}
	}	
}
