/*
 * Builds and shows the sex chooser each time the field is pressed, the same way as the document
 * type popup. A fresh focusable full-screen popup is inflated, and its views are stored in the
 * owner's shared popup fields. The confirm button and back key are wired to the owner's shared
 * listeners. Setting popupText to 性别 makes the confirm handler read radioButton4 and radioButton5.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

/**
 * Opens the sex popup (radio buttons 4 and 5: 男, 女) over the mask, the current sex checked.
 */
class AddInsuredPeopleSexTouchListener implements View.OnTouchListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleSexTouchListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN builds the popup once per press; returning false lets the field go on
		// handling the touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			owner.popupView = inflater.inflate(R.layout.popupwindow_sex, null);
			owner.popupWindow = new PopupWindow(owner.popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			owner.popupText = "性别";
			owner.popupLayout = (RelativeLayout) owner.popupView.findViewById(R.id.rl1);
			owner.confirmButton = (Button) owner.popupView.findViewById(R.id.btnselect);
			owner.radioButton4 = (RadioButton) owner.popupView.findViewById(R.id.radioMale);
			owner.radioButton5 = (RadioButton) owner.popupView.findViewById(R.id.radioFemale);
			// Text other than 男 or 女 leaves both buttons unchecked, and confirming then keeps the
			// sex text unchanged.
			String sex = owner.sexEdit.getText().toString();
			if (sex.equals("男")) {
				owner.radioButton4.setChecked(true);
			} else if (sex.equals("女")) {
				owner.radioButton5.setChecked(true);
			}
			owner.confirmButton.setOnClickListener(owner.popupClickListener);
			owner.popupLayout.setOnKeyListener(owner.keyListener);
			owner.popupWindow.setAnimationStyle(R.style.popupAnimation);
			owner.popupWindow.showAtLocation(owner.popupView, Gravity.CENTER, 0, 0);
			// The mask becomes visible behind the popup once it is shown.
			owner.maskLayout.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
