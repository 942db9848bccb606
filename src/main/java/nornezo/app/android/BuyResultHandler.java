/*
 * Handles the two success messages of the buying flow on the thread that created the handler; a
 * message carrying neither flag is ignored.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * "checkSuccess": buyPolicyCheck passed, so the form may be sent. "orderSuccess": the order is
 * made; a price above zero goes to payment, a free order straight to DynamicInsuranceSuccess,
 * which reads the policy by its code. Both come back with request code 1.
 */
class BuyResultHandler extends Handler {
	final DynamicInsurance insurance;

	BuyResultHandler(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getBoolean("checkSuccess")) {
			// inputValid is set to true before submitForm runs, so it is already set when the form
			// is submitted.
			insurance.inputValid = true;
			insurance.submitForm();
		} else if (msg.getData().getBoolean("orderSuccess")) {
			String price = msg.getData().getString("price");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", insurance.showType);
			bundle.putString("orderJson", "");
			bundle.putString("plancode", insurance.planCode);
			// The product name comes from locally stored insurance info, not from the message.
			bundle.putString("productname", new Utils().GetInsuranceInfo(
					insurance.getApplicationContext()).productName);
			bundle.putString("price", price);
			bundle.putString("ordercode", msg.getData().getString("ordercode"));
			bundle.putString("chargenum", msg.getData().getString("chargenum"));
			bundle.putString("policycode", msg.getData().getString("policycode"));
			intent.putExtras(bundle);
			// The price string is parsed as a double: 0 or 0.00 counts as free, and a missing or
			// non-numeric price throws here.
			if (Double.parseDouble(price) > 0) {
				intent.setClass(insurance, PaymentPlatform.class);
			} else {
				intent.setClass(insurance, DynamicInsuranceSuccess.class);
			}
			// Both screens get the same extras and request code 1, so the result comes back to one
			// place whichever screen was opened.
			insurance.startActivityForResult(intent, 1);
			insurance.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}
}
