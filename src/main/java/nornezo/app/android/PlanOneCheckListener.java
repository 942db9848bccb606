/*
 * When its radio button becomes checked, copies plan one's code, name, amount and premium into the
 * activity's selected-plan fields. It then shows the premium with its currency and total labels
 * and paints the radio area a light grey.
 */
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
        // Unchecking changes nothing, so the selected fields keep whichever plan was checked last.
        if (isChecked) {
            // Loads plan one into the selected fields. selectedPremium and the shown price
            // both take planPremiumA, so the two stay equal.
            this.insurance.selectedPlanCode = this.insurance.planCodeA;
            this.insurance.selectedPlanName = this.insurance.planNameA;
            this.insurance.selectedAmount = this.insurance.planAmountA;
            this.insurance.selectedPremium = this.insurance.planPremiumA;
            this.insurance.priceText.setText(this.insurance.planPremiumA);
            this.insurance.priceText.setVisibility(View.VISIBLE);
            this.insurance.rmbText.setVisibility(View.VISIBLE);
            this.insurance.totalText.setVisibility(View.VISIBLE);
            // The same grey is set by the plan two and plan three listeners, so the background
            // looks the same whichever plan is chosen.
            this.insurance.radioLayout.setBackgroundColor(Color
                    .parseColor("#efefef"));
        }
    }
}
