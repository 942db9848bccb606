/*
 * Forwards any click to UpdatePersonalInfo.savePersonalInfo, the same call
 * UpdateSubmitClickListener makes.
 */
package nornezo.app.android;

import android.view.View;

class PersonalInfoSaveClickListener implements View.OnClickListener {
    final UpdatePersonalInfo info;

    PersonalInfoSaveClickListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.savePersonalInfo();
    }
}
