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
        // Only the newly checked button acts. It loads plan two into the selected fields.
        if (isChecked) {
            this.insurance.selectedPlanCode = this.insurance.planCodeB;
            this.insurance.selectedPlanName = this.insurance.planNameB;
            this.insurance.selectedAmount = this.insurance.planAmountB;
            // selectedPremium and the shown price both take planPremiumB, so the two stay equal.
            this.insurance.selectedPremium = this.insurance.planPremiumB;
            this.insurance.priceText.setText(this.insurance.planPremiumB);
            this.insurance.priceText.setVisibility(View.VISIBLE);
            this.insurance.rmbText.setVisibility(View.VISIBLE);
            this.insurance.totalText.setVisibility(View.VISIBLE);
            this.insurance.radioLayout.setBackgroundColor(Color
                    .parseColor("#efefef"));
        }
    }
}
