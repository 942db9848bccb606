/*
 * Turns the outcome of the policy upload posted by ImageUploadTask into the next screen or an
 * error toast on ConfirmInsurance. The message bundle carries the flags sendSuccess, errorStatus,
 * isNetError and isServerError, plus the server reply as orderJson. The branches are tested in
 * that order, so a success flag wins over any error flag. A successful order with a positive price
 * and an empty couponUse goes to PaymentPlatform; any other successful order closes the activity
 * with a result code.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class ConfirmResultHandler extends Handler {
    final ConfirmInsurance insurance;

    ConfirmResultHandler(ConfirmInsurance confirmInsurance) {
        super();
        insurance = confirmInsurance;
    }

    @Override
    public void handleMessage(Message message) {
        // The two error flags are stored in the activity's busy and finished fields, and the later
        // else-if tests read them back from there; a key missing from the bundle reads as false.
        insurance.busy = message.getData().getBoolean("isNetError");
        insurance.finished = message.getData().getBoolean("isServerError");
        boolean send_success = message.getData().getBoolean("sendSuccess");
        boolean error_status = message.getData().getBoolean("errorStatus");
        // The loading dialog shown before the upload is dismissed first, whatever the outcome.
        if (insurance.loadingDialog != null)
            insurance.loadingDialog.dismiss();
        if (send_success) {
            // Payment is opened only when totalPrice parses above zero and couponUse is empty: for
            // example "128.5" with "" opens PaymentPlatform, while "0" or any non-empty couponUse
            // closes the screen instead.
            if (Double.parseDouble(insurance.totalPrice) > 0 && insurance.couponUse.equals("")) {
                //体验劵使用成功的统计
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("QuanCard_Use_Success", insurance.productName);
                // Records an analytics event keyed by the product name before moving to payment.
                Utils.onEvent(insurance.getApplicationContext(), "QuanCard_Use_Success", hashMap, 1L);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("showtype", insurance.showType);
                bundle.putString("productname", insurance.productName);
                bundle.putString("plancode", insurance.planCode);
                // orderJson is the raw server reply forwarded by ImageUploadTask, passed on
                // unparsed.
                bundle.putString("orderJson", message.getData().getString("orderJson"));
                bundle.putString("price", insurance.totalPrice);
                intent.putExtras(bundle);
                intent.setClass(insurance, PaymentPlatform.class);
                insurance.startActivityForResult(intent, 0);
                insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
            } else {
                try {
                    // When there are no extras, the exception is swallowed and extraCode keeps the
                    // value it already held.
                    Bundle bundle = insurance.getIntent().getExtras();
                    insurance.extraCode = bundle.getString("back");
                } catch (Exception e) {
                }
                // The result code is -11 when a "back" extra was read and -12 otherwise; it is set
                // before finish so that it is delivered when the activity closes.
                if (insurance.extraCode != null) {
                    insurance.setResult(-11);
                } else {
                    insurance.setResult(-12);
                }
                insurance.finish();
            }
        } else if (error_status) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("plancode", insurance.planCode);
            bundle.putString("showtype", insurance.showType);
            bundle.putString("orderJson", message.getData().getString("orderJson"));
            intent.putExtras(bundle);
            intent.setClass(insurance, DynamicInsuranceSuccess.class);
            insurance.startActivityForResult(intent, 0);
            insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (insurance.busy) {
            Utils.GetToastView(insurance, "连接失败:请检查您的网络连接!");
        } else if (insurance.finished) {
            Utils.GetToastView(insurance, "连接服务器超时!");
        } else {
            Utils.GetToastView(insurance, "程序发生意外!");
        }
    }
}
