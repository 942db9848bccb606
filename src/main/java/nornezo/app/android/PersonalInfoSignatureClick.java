/*
 * Opens the personal info editor in display mode "1" from the personal screen, closing this screen
 * with a slide from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 个人资料: opens UpdatePersonalInfo with showtype "1", whose back goes on to PersonalData.
 */
class PersonalInfoSignatureClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoSignatureClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// "showtype" is put as the string "1", so the editor has to read it with getString.
		bundle.putString("showtype", "1");
		intent.putExtras(bundle);
		intent.setClass(info, UpdatePersonalInfo.class);
		info.startActivity(intent);
		// The screens opened here come back by starting PersonalInfo again, so this one closes.
		info.finish();
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
