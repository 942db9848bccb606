/*
 * Picks the next screen from Utils.isSign and passes it one string extra. It starts that screen
 * from link, finishes link and then slides right-to-left.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Menu row "我的电子保单": opens InstonyClaim, or Login with the "einsurance" return tag when nobody is signed in. Link
 * finishes either way.
 */
class RowTwoClickListener implements View.OnClickListener {
	final Link link;

	RowTwoClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// A true answer sends the user to Login with the "backacitvicy" return tag. A false answer
		// goes straight to InstonyClaim with showtype "7".
		if (Utils.isSign(link.getApplicationContext())) {
			bundle.putString("backacitvicy", "einsurance");
			intent.setClass(link, Login.class);
		} else {
			bundle.putString("showtype", "7");
			intent.setClass(link, InstonyClaim.class);
		}
		intent.putExtras(bundle);
		link.startActivity(intent);
		link.finish();
		link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
