/*
 * Lets a worker thread show an error on DynamicInsurance by sending a message; the text is read
 * from the message's data and shown as a toast on this handler's thread.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Shows the "errorMessage" text as a toast. BuyPolicyCallback sends an empty string when the reply
 * has no message key.
 */
class DynamicInsuranceErrorToastHandler
        extends Handler {
    DynamicInsuranceErrorToastHandler(DynamicInsurance dynamicInsurance) {
        insurance = dynamicInsurance;
    }

    @Override
    public void handleMessage(Message message) {
        // A message without the errorMessage key yields null here.
        String msg = message.getData().getString("errorMessage");
        Utils.GetToastView(insurance, msg);
    }

    /**
     * dynamic insurance
     */
    final DynamicInsurance insurance;

}
