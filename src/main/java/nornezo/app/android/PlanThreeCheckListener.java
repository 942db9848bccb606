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
        // Only the newly checked button acts. It loads plan three into the selected fields.
        if (isChecked) {
            this.insurance.selectedPlanCode = this.insurance.planCodeC;
            this.insurance.selectedPlanName = this.insurance.planNameC;
            this.insurance.selectedAmount = this.insurance.planAmountC;
            // selectedPremium and the shown price both take planPremiumC, so the two stay equal.
            this.insurance.selectedPremium = this.insurance.planPremiumC;
            this.insurance.priceText.setText(this.insurance.planPremiumC);
            this.insurance.priceText.setVisibility(View.VISIBLE);
            this.insurance.rmbText.setVisibility(View.VISIBLE);
            this.insurance.totalText.setVisibility(View.VISIBLE);
            this.insurance.radioLayout.setBackgroundColor(Color
                    .parseColor("#efefef"));
        }
    }
}
