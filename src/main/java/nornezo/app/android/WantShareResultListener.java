/*
 * Post listener for panel shares. It keeps the ShareAllListener that created it only to reach that
 * listener's Want activity for the success toast.
 */
package nornezo.app.android;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import nornezo.android.utils.Utils;

/**
 * Reports only successful posts back to the user.
 */
class WantShareResultListener implements SocializeListeners.SnsPostListener
{
    /**
     * Read only for its want field, which serves as the toast's context.
     */
    final ShareAllListener shareHandler;

    WantShareResultListener(ShareAllListener shareAllListener)
    {
      this.shareHandler = shareAllListener;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity)
    {
      // Only status 200 shows the toast. Any other code ends without feedback.
      if (stCode == 200)
        Utils.GetToastView(shareHandler.want,"分享成功");
    }

    /**
     * Nothing happens when a post starts; feedback comes only from onComplete.
     */
    @Override
    public void onStart()
    {
    }
  }
