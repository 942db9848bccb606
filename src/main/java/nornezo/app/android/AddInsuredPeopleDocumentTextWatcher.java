/*
 * Watches the document number and derives birthday and sex again after every edit by calling the
 * owner's fillFromIdCard.
 */
package nornezo.app.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed document number fills birthday and sex from an identity card number.
 */
class AddInsuredPeopleDocumentTextWatcher implements TextWatcher {
	final AddInsuredPeople owner;

	AddInsuredPeopleDocumentTextWatcher(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires for every change to the text, setText included, so any path that rewrites the
		// number refills the derived fields.
		owner.fillFromIdCard();
	}
}
