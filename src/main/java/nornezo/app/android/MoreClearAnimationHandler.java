/*
 * On any message, whatever its content, removes the animation set on More's checkUpdateImageText
 * by setting a null animation.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

class MoreClearAnimationHandler extends Handler {

    final More more;

    MoreClearAnimationHandler(More more) {
        this.more = more;
    }

    @Override
    public void handleMessage(Message msg) {
        Animation animation = null;
        more.checkUpdateImageText.setAnimation(animation);// 停止动画
    }
}
