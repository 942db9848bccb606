/*
 * Builds and shows the document type chooser each time the field is pressed. A fresh full-screen
 * focusable popup is inflated, and its views are stored in the owner's shared popup fields. The
 * radio button matching the current text is checked, and the confirm button and back key are wired
 * to the owner's shared listeners. The sex popup reuses the same owner fields, so whichever popup
 * opened last is the one the confirm handler and hidePopup act on.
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
 * Opens the document type popup (radio buttons 1-3: 身份证, 护照, 其他) over the mask, the current
 * type checked. popupText tells AddInsuredPeoplePopupClickListener which popup is open.
 */
class AddInsuredPeopleDocumentTypeTouchListener implements View.OnTouchListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleDocumentTypeTouchListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			owner.popupView = inflater.inflate(R.layout.popupwindow_documenttype, null);
			// Passing true makes the popup focusable, so it takes key events, which the back-key
			// listener set on popupLayout relies on.
			owner.popupWindow = new PopupWindow(owner.popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			owner.popupText = "证件类型";
			owner.popupLayout = (RelativeLayout) owner.popupView.findViewById(R.id.rl1);
			owner.confirmButton = (Button) owner.popupView.findViewById(R.id.btnselect);
			owner.radioButton1 = (RadioButton) owner.popupView.findViewById(R.id.radioI);
			owner.radioButton2 = (RadioButton) owner.popupView.findViewById(R.id.radioP);
			owner.radioButton3 = (RadioButton) owner.popupView.findViewById(R.id.radioO);
			// Text that matches none of the three leaves every button unchecked, so confirming
			// then keeps the type text as it is.
			String type = owner.documentTypeEdit.getText().toString();
			if (type.equals("身份证")) {
				owner.radioButton1.setChecked(true);
			} else if (type.equals("护照")) {
				owner.radioButton2.setChecked(true);
			} else if (type.equals("其他")) {
				owner.radioButton3.setChecked(true);
			}
			owner.confirmButton.setOnClickListener(owner.popupClickListener);
			owner.popupLayout.setOnKeyListener(owner.keyListener);
			owner.popupWindow.setAnimationStyle(R.style.popupAnimation);
			owner.popupWindow.showAtLocation(owner.popupView, Gravity.CENTER, 0, 0);
			owner.maskLayout.setVisibility(View.VISIBLE);
		}
		// Returning false leaves the touch unconsumed, so the field still handles it.
		return false;
	}
}
