/*
 * Handles a forgotten lock gesture by offering a re-login dialog and, when it is confirmed,
 * running the same sign-out as ForcedQuitListener.
 */
package nornezo.app.android;

import android.content.DialogInterface;

import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.tools.lock.OnForgotGestureListener;

class LockForgotListener implements OnForgotGestureListener, DialogInterface.OnClickListener {
	final InstonyActivity activity;
	LockForgotListener(InstonyActivity activity){
		this.activity = activity;
	}
	/**
	 * Only "重新登录" gets past a forgotten gesture; cancel closes the dialog and the lock stays.
	 */
	@Override
	public void OnForgot() {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setMessage("忘记手势密码请重新登录!");
		builder.setTitle("提示");
		builder.setPositiveButton("重新登录", this);
		// Null listener, so cancel only closes the dialog.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	/** relogin: clears the member and the pattern, like a forced quit */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Which button fired is not checked, because only the positive button has this listener.
		new ForcedQuitListener(activity).OnForcedQuit();
	}
}
