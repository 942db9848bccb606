/*
 * Mirrors the check box state into the activity's firstLoad flag. Checking it also paints
 * agreeCheckBox white.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.widget.CompoundButton;

class WhiteBackgroundCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final DynamicInsurance insurance;

    WhiteBackgroundCheckListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking only clears the flag. The white background is not reset.
        if (isChecked) {
            this.insurance.firstLoad = true;
            this.insurance.agreeCheckBox.setBackgroundColor(Color
                    .parseColor("#ffffff"));
        } else {
            this.insurance.firstLoad = false;
        }
    }
}
