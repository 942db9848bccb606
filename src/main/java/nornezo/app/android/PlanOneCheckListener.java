package nornezo.app.android;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

class PlanOneCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final DynamicInsurance insurance;

    PlanOneCheckListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked acts; the one losing its check gets false and
        // changes nothing.
        if (isChecked) {
            // Loads plan one into textA to textD. textC and the shown price both take
            // insuranceTypeD, so the two stay equal.
            this.insurance.textB = this.insurance.planCodeA;
            String planCodeO = this.insurance.textB;
            this.insurance.textD = this.insurance.insuranceTypeA;
            this.insurance.textA = this.insurance.insuranceTypeG;
            this.insurance.textC = this.insurance.insuranceTypeD;
            this.insurance.priceText.setText(this.insurance.insuranceTypeD);
            this.insurance.priceText.setVisibility(View.VISIBLE);
            this.insurance.rmbText.setVisibility(View.VISIBLE);
            this.insurance.totalText.setVisibility(View.VISIBLE);
            this.insurance.radioLayout.setBackgroundColor(Color
                    .parseColor("#efefef"));
        }
    }
}
