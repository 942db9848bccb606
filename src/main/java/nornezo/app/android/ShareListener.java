/*
 * Share callback that shows a success toast on PayView only when a share completes with status
 * 200. onStart does nothing and other status codes show nothing. It reaches the activity through
 * the ShareResultHandler that registers it.
 */
package nornezo.app.android;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import nornezo.android.utils.Utils;

class ShareListener implements SnsPostListener {

    public void onStart() {
    }

    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        if (stCode == 200)
            Utils.GetToastView(shareHandler.payView, "\u5206\u4EAB\u6210\u529F");
    }

    ShareListener(ShareResultHandler shareresulthandler) {
        shareHandler = shareresulthandler;
    }

    final ShareResultHandler shareHandler;
}
