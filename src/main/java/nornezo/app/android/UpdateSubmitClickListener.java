/*
 * Forwards any click to savePersonalInfo, exactly as PersonalInfoSaveClickListener does.
 */
package nornezo.app.android;

import android.view.View;

class UpdateSubmitClickListener implements View.OnClickListener {
    final UpdatePersonalInfo info;

    UpdateSubmitClickListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.savePersonalInfo();
    }
}
