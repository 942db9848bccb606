/*
 * Handles the nickname prompt's go-edit button. It records in shared preferences that the prompt
 * was answered, closes the dialog, and opens the generic input screen filled in with the current
 * nickname.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.InputInterFace;

import android.content.Context;
/**
 * 去修改昵称: marks the prompt as answered (the CUSTOM entry) and opens the nickname editor. Its
 * result code 0 makes onActivityResult show the new nickname.
 */
class PersonalInfoModifyNicknameClick implements DialogInterface.OnClickListener {
	final PersonalInfo info;

	PersonalInfoModifyNicknameClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// commit writes synchronously, so the flag is stored before the editor opens.
		info.getSharedPreferences(info.sharedPrefsName, Context.MODE_PRIVATE).edit()
				.putString(info.customKey, "1").commit();
		dialog.dismiss();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("inputvalue", info.nicknameText.getText().toString());
		bundle.putInt("resultcode", 0);
		bundle.putInt("inputtype", 1);
		bundle.putInt("inputname", R.string.nickname);
		intent.putExtras(bundle);
		intent.setClass(info, InputInterFace.class);
		// Unlike the other personal-screen entries this one does not finish, because the edited
		// value comes back through onActivityResult with request code 0.
		info.startActivityForResult(intent, 0);
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
