/*
 * Handles the account list's logout entry in two steps. The view click builds and shows a
 * confirmation dialog, and this same object, registered as the dialog's positive listener, does
 * the logout.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.view.View;

import nornezo.android.tools.alert.AlertBuilder;

/**
 * 退出登录 in the account list asks first; its confirm button ends the session as the menu's
 * 注销 does.
 */
class PersonalInfoLogoutMenuClick implements View.OnClickListener, DialogInterface.OnClickListener {
	final PersonalInfo info;

	PersonalInfoLogoutMenuClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		AlertBuilder builder = new AlertBuilder(info);
		// AlertBuilder shows the cancel button only for empty text.
		builder.setMessage("确定要退出当前账号吗?")
				.setNegativeButton("", new PersonalInfoCancelDialogClick(info))
				.setPositiveButton("退出登录", this);
		builder.create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The confirm path reuses the logout listener with a null view, so both logout routes
		// clear the member and open Login in the same way.
		new PersonalInfoLogoutClick(info).onClick(null);
	}
}
