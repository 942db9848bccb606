/*
 * Hands editing of the document number to the InputInterFace screen, started with request code 0.
 * It passes the current value, the number's label and an input type chosen from the document type.
 */
package nornezo.app.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

/**
 * The document number field opens InputInterFace, which answers with result 2; the input type is
 * 4 (identity card) only when the type field says 身份证.
 */
class AddInsuredPeopleDocumentTouchListener implements View.OnTouchListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleDocumentTouchListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_UP is used so the screen opens once, after the finger lifts; returning false
		// leaves the touch to the field.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("inputvalue", owner.documentEdit.getText().toString());
			// RESULT_FIRST_USER is 1, so the result code asked for is 2, which keeps this answer
			// apart from the name field's 0.
			bundle.putInt("resultcode", Activity.RESULT_FIRST_USER + 1);
			if (owner.documentTypeEdit.getText().toString().equals("身份证")) {
				bundle.putInt("inputtype", 4);
			} else {
				// Passport and other types get input type 1, the same as the name field.
				bundle.putInt("inputtype", 1);
			}
			bundle.putInt("inputname", R.string.DocumentsNumber_lable);
			intent.putExtras(bundle);
			intent.setClass(owner, InputInterFace.class);
			owner.startActivityForResult(intent, 0);
			owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		return false;
	}
}
