/*
 * Wires a view's click to DynamicInsurance.checkBuyPolicy; the listener keeps only the insurance
 * reference and holds no state between clicks.
 */
package nornezo.app.android;

import android.view.View;

class CheckBuyPolicyClickListener implements View.OnClickListener {
    final DynamicInsurance insurance;

    CheckBuyPolicyClickListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onClick(View v) {
        // Each click reruns checkBuyPolicy and changes nothing else here.
        this.insurance.checkBuyPolicy();
    }
}
