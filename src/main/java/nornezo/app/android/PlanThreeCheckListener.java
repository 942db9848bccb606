package nornezo.app.android;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

class PlanThreeCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final DynamicInsurance insurance;

    PlanThreeCheckListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts. It loads plan three into textA to textD.
        if (isChecked) {
            this.insurance.textB = this.insurance.planCodeC;
            this.insurance.textD = this.insurance.insuranceTypeC;
            this.insurance.textA = this.insurance.insuranceTypeI;
            // textC and the shown price both take insuranceTypeF, so the two stay equal.
            this.insurance.textC = this.insurance.insuranceTypeF;
            this.insurance.priceText.setText(this.insurance.insuranceTypeF);
            this.insurance.priceText.setVisibility(View.VISIBLE);
            this.insurance.rmbText.setVisibility(View.VISIBLE);
            this.insurance.totalText.setVisibility(View.VISIBLE);
            this.insurance.radioLayout.setBackgroundColor(Color
                    .parseColor("#efefef"));
        }
    }
}
