/*
 * Turns a tap on DynamicLogin's voice code control into a confirmation dialog. Its two buttons get
 * listeners that receive this object as parent and reach DynamicLogin through its owner field.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

/**
 * Listener that asks to confirm a voice code request.
 */
class DynamicLoginVoiceCodeClickListener implements View.OnClickListener {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	DynamicLoginVoiceCodeClickListener(DynamicLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Nothing is sent until the user confirms. Confirm runs DynamicLoginVoiceCodeConfirmListener, and
		// cancel only dismisses the dialog.
		AlertDialogBuilder normalDialog = new AlertDialogBuilder(owner);
		normalDialog.setMessage("您会收到一个播报动态密码的语音电话！");
		normalDialog.setTitle("提示");
		normalDialog.setPositiveButton("确认", new DynamicLoginVoiceCodeConfirmListener(this));
		normalDialog.setNegativeButton("取消", new DynamicLoginVoiceCodeCancelListener(this));
		// create() builds the dialog before show(), and a new dialog is built on every tap.
		normalDialog.create().show();
	}
}
