package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

/**
 * Listener that asks to confirm a voice code request.
 */
class VoiceCodeClickListener2 implements View.OnClickListener {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	VoiceCodeClickListener2(DynamicLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Nothing is sent until the user confirms. Confirm runs VoiceCodeConfirmListener2, and
		// cancel only dismisses the dialog.
		AlertDialogBuilder normalDialog = new AlertDialogBuilder(owner);
		normalDialog.setMessage("您会收到一个播报动态密码的语音电话！");
		normalDialog.setTitle("提示");
		normalDialog.setPositiveButton("确认", new VoiceCodeConfirmListener2(this));
		normalDialog.setNegativeButton("取消", new DismissClickListener2(this));
		normalDialog.create().show();
	}
}
