/*
 * Opens PaymentPlatform for an order that already exists on ConfirmInsurance. The extras carry the
 * product, plan and price plus the policy number, charge number, order code and policy code. It is
 * started for a result with request code 0, the same code used for the payment launch in
 * ConfirmResultHandler.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final ConfirmInsurance insurance;

    PaymentClickListener(ConfirmInsurance confirmInsurance) {
        insurance = confirmInsurance;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // showtype "2" with an empty orderJson sets this path apart from the launch after upload,
        // which sends the activity's own showType and the server reply.
        bundle.putString("showtype", "2");
        bundle.putString("productname", insurance.productName);
        bundle.putString("plancode", insurance.planCode);
        bundle.putString("orderJson", "");
        bundle.putString("price", insurance.totalPrice);
        bundle.putString("policynum", insurance.policyNum);
        bundle.putString("chargenum", insurance.chargeNum);
        bundle.putString("ordercode", insurance.orderCode);
        bundle.putString("policycode", insurance.policyCode);
        intent.putExtras(bundle);
        intent.setClass(insurance, PaymentPlatform.class);
        insurance.startActivityForResult(intent, 0);
        insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
