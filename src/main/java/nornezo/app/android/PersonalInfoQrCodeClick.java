/*
 * Opens the QR code screen in display mode "1", passed as the string extra "showtype", then closes
 * this screen with a slide.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 我的二维码: opens MyQRCode with showtype "1", the member's card, whose back returns here.
 */
class PersonalInfoQrCodeClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoQrCodeClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The value is the string "1", not an int, so the reader has to use getString.
		bundle.putString("showtype", "1");
		intent.putExtras(bundle);
		intent.setClass(info, MyQRCode.class);
		info.startActivity(intent);
		// The screens opened here come back by starting PersonalInfo again, so this one closes.
		info.finish();
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
