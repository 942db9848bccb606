/*
 * Forwards the tap to ConfirmInsurance.goBack, so all back behaviour lives in the activity itself.
 */
package nornezo.app.android;

import android.view.View;

class ConfirmSubmitListener implements View.OnClickListener {
    final ConfirmInsurance insurance;

    ConfirmSubmitListener(ConfirmInsurance confirmInsurance) {
        insurance = confirmInsurance;
    }

    @Override
    public void onClick(View view) {
        insurance.goBack();
    }
}
