/*
 * Reports a finished share: when the SDK returns status code 200, it shows a success toast on the
 * activity, reached through the owning RobSuccessMessageHandler. Any other code shows nothing, and
 * the start event does nothing.
 */
package nornezo.app.android;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import nornezo.android.utils.Utils;

class ShareCompleteListener implements SnsPostListener {

    final RobSuccessMessageHandler handler;

    ShareCompleteListener(RobSuccessMessageHandler handler) {
        this.handler = handler;
    }
	@Override
	public void onStart() {
		
	}
	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,SocializeEntity arg2) {
		if (stCode == 200) {
			Utils.GetToastView(handler.activity,"分享成功");
		}
	}
}
