/*
 * Sets photoCancel to true, then dismisses the popup; the camera and gallery options set it to
 * false instead.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 取消: closes the popup without changing the avatar.
 */
class PersonalDataCancelOptionClick implements View.OnClickListener {
    final PersonalData data;

    PersonalDataCancelOptionClick(PersonalData data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        data.photoCancel = true;
        data.dismissPopup();
    }
}
