/*
 * When the user reports a forgotten gesture pattern, shows a dialog offering to log in again. The
 * positive button goes to ReloginClickListener, which clears the member id and the lock and opens
 * Login. The negative button goes to ForgotGestureDismissClickListener.
 */
package nornezo.app.android;

import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.tools.lock.OnForgotGestureListener;

class ForgotGestureListener implements OnForgotGestureListener{
	final InstonyFragmentActivity activity;
	ForgotGestureListener(InstonyFragmentActivity activity){
		this.activity=activity;
	}
	@Override
	public void OnForgot() {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage("忘记手势密码请重新登录!");
        builder.setTitle("提示");
        builder.setPositiveButton("重新登录", new ReloginClickListener(this));
        builder.setNegativeButton("取消", new ForgotGestureDismissClickListener(this));
        builder.create().show();
	}
}
