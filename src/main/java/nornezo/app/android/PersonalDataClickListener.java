/*
 * Click listener that returns from the PersonalData screen by calling its goBackToPersonalInfo
 * method.
 */
package nornezo.app.android;

import android.view.View;

class PersonalDataClickListener implements View.OnClickListener {
    final PersonalData data;

    PersonalDataClickListener(PersonalData data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        data.goBackToPersonalInfo();
    }
}
