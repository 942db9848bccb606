package nornezo.app.android;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

class PlanTwoCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final DynamicInsurance insurance;

    PlanTwoCheckListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts. It loads plan two into textA to textD.
        if (isChecked) {
            this.insurance.textB = this.insurance.planCodeB;
            this.insurance.textD = this.insurance.insuranceTypeB;
            this.insurance.textA = this.insurance.insuranceTypeH;
            // textC and the shown price both take insuranceTypeE, so the two stay equal.
            this.insurance.textC = this.insurance.insuranceTypeE;
            this.insurance.priceText.setText(this.insurance.insuranceTypeE);
            this.insurance.priceText.setVisibility(View.VISIBLE);
            this.insurance.rmbText.setVisibility(View.VISIBLE);
            this.insurance.totalText.setVisibility(View.VISIBLE);
            this.insurance.radioLayout.setBackgroundColor(Color
                    .parseColor("#efefef"));
        }
    }
}
