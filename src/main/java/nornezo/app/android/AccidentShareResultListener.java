/*
 * Share-result callback registered by AccidentShareClickListener. It reacts only when a post
 * completes, and reaches the activity through its owner to show a toast.
 */
package nornezo.app.android;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import nornezo.android.utils.Utils;

class AccidentShareResultListener implements SnsPostListener {
	/**
	 * Only thisActivity is used from the owner, as the Context for the toast.
	 */
	final AccidentShareClickListener owner;
	AccidentShareResultListener(AccidentShareClickListener dialogListener){
		owner = dialogListener;
	}
	 @Override
     public void onStart() {

     }

     @Override
     public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
     	// Only eCode 200 shows the success toast. Any other code passes silently.
     	if (eCode == 200){
         	Utils.GetToastView(owner.thisActivity, "分享成功");
         } 
     }
}
