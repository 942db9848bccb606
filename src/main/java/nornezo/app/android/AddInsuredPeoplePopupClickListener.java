/*
 * Applies the choice of whichever popup was open, told apart by popupText, after first closing it.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The popup's 确定: writes the checked choice into its field and closes the popup. Choosing 身份证
 * takes birthday and sex from the number (fillFromIdCard) and stops them being picked by hand;
 * another type gives the pickers back.
 */
class AddInsuredPeoplePopupClickListener implements View.OnClickListener {
	final AddInsuredPeople owner;

	AddInsuredPeoplePopupClickListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hidePopup();
		// Any text other than 证件类型 is taken to be the sex popup, so radioButton4 and radioButton5
		// are only read in that case.
		if (owner.popupText.equals("证件类型")) {
			if (owner.radioButton1.isChecked()) {
				owner.documentTypeEdit.setText("身份证");
				// Removing the touch listeners keeps the date picker and the sex popup from
				// overwriting values that the number supplies.
				owner.birthdayEdit.setOnTouchListener(null);
				owner.sexEdit.setOnTouchListener(null);
				owner.fillFromIdCard();
			} else {
				if (owner.radioButton2.isChecked()) {
					owner.documentTypeEdit.setText("护照");
				} else if (owner.radioButton3.isChecked()) {
					owner.documentTypeEdit.setText("其他");
				}
				// Passport and other types restore the manual pickers; if neither button is
				// checked, the type text stays as it was.
				owner.birthdayEdit.setOnTouchListener(owner.birthdayTouchListener);
				owner.sexEdit.setOnTouchListener(owner.sexTouchListener);
			}
		} else {
			if (owner.radioButton4.isChecked()) {
				owner.sexEdit.setText("男");
			} else if (owner.radioButton5.isChecked()) {
				owner.sexEdit.setText("女");
			}
		}
	}
}
