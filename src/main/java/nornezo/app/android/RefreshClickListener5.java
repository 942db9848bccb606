package nornezo.app.android;

import android.view.View;

class RefreshClickListener5 implements View.OnClickListener {
    final DynamicInsurance insurance;

    RefreshClickListener5(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onClick(View v) {
        // Each click reruns checkBuyPolicy and changes nothing else here.
        this.insurance.checkBuyPolicy();
    }
}
