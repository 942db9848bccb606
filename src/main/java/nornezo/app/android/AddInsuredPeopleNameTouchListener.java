/*
 * Hands editing of the insured person's name to the InputInterFace screen with the current name,
 * the name label and plain input type 1, started with request code 0.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

/**
 * The name field opens InputInterFace, which answers the text as "inputvalue" with result 0.
 */
class AddInsuredPeopleNameTouchListener implements View.OnTouchListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleNameTouchListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acting on ACTION_UP opens one screen per tap; returning false leaves the touch to the
		// field itself.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("inputvalue", owner.nameEdit.getText().toString());
			// Result code 0 is how this answer is told apart from the document number's 2.
			bundle.putInt("resultcode", 0);
			bundle.putInt("inputtype", 1);
			bundle.putInt("inputname", R.string.addpeoplename);
			intent.putExtras(bundle);
			intent.setClass(owner, InputInterFace.class);
			owner.startActivityForResult(intent, 0);
			owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		return false;
	}
}
