/*
 * Click handler for SelectInsurancePeople's add button. It starts AddInsuredPeople in mode 3 for a
 * result, with a slide-in animation.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 添加被保险人: AddInsuredPeople in mode 3, which answers RESULT_FIRST_USER once it saved one, and
 * this screen then loads the list again.
 */
class InsurancePeopleAddClickListener implements View.OnClickListener {
	final SelectInsurancePeople owner;

	InsurancePeopleAddClickListener(SelectInsurancePeople owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		intent.putExtras(bundle);
		intent.setClass(owner, AddInsuredPeople.class);
		// Request code 0 is what the owner's result handling receives. The owner stays open here,
		// unlike InsurancePeopleList's add, which finishes.
		owner.startActivityForResult(intent, 0);
		owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
