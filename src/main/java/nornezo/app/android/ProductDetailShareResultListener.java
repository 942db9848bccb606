/*
 * Receives the share panel's post result and, when the reported code is 200, shows a success toast
 * on the product page, reached through the click listener's detail field.
 */
package nornezo.app.android;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import nornezo.android.utils.Utils;

class ProductDetailShareResultListener implements SnsPostListener {
	final ProductDetailShareClickListener owner;
	ProductDetailShareResultListener(ProductDetailShareClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform,
			int eCode, SocializeEntity entity) {
		// Any other code shows nothing, and onStart above does nothing.
		if (eCode == 200) {
			Utils.GetToastView(owner.detail, "分享成功");
		}
	}
}
