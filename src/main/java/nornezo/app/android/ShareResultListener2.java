package nornezo.app.android;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import nornezo.android.utils.Utils;

class ShareResultListener2 implements SnsPostListener {
	final ShareClickListener2 owner;
	ShareResultListener2(ShareClickListener2 owner) {
		this.owner = owner;
	}
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform,
			int eCode, SocializeEntity entity) {
		if (eCode == 200) {
			Utils.GetToastView(owner.detail, "分享成功");
		}
	}
}
