/*
 * Attached to the popup's root layout, which covers the area around the buttons; each tap there
 * calls dismissPopup.
 */
package nornezo.app.android;

import android.view.View;

/**
 * A tap on the dim area around the photo options closes the popup.
 */
class PersonalDataPopupDismissClick implements View.OnClickListener {
    final PersonalData data;

    PersonalDataPopupDismissClick(PersonalData data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        data.dismissPopup();
    }
}
