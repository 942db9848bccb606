/*
 * Callback for the result of a social share post, reaching the screen through parent.product,
 * which serves as the toast's context; the platform and entity arguments are ignored, and nothing
 * is shown when sharing starts.
 */
package nornezo.app.android;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import nornezo.android.utils.Utils;

class ClaimProductShareResultListener implements SnsPostListener
{
	final ClaimProductShareClickListener parent;

	ClaimProductShareResultListener(ClaimProductShareClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		// Only status 200 counts as success; any other code shows nothing.
		if (stCode == 200) {
			Utils.GetToastView(parent.product, "分享成功");
		}
	}

	@Override
	public void onStart() {
	}
}
