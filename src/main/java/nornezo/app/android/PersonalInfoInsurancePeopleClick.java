/*
 * Moves from the personal screen to the insured-people list, closing this screen and sliding the
 * new one in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * 常用被保险人: opens the list of the member's insured people.
 */
class PersonalInfoInsurancePeopleClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoInsurancePeopleClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(info, InsurancePeopleList.class);
		info.startActivity(intent);
		// The screens opened here come back by starting PersonalInfo again, so this one closes.
		info.finish();
		// Slides the list in from the right in place of the default transition.
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
