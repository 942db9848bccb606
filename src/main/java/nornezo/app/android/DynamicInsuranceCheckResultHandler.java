/*
 * Handles the message that reports the policy check's outcome on DynamicInsurance. It first copies
 * the error fields onto the activity and closes the progress dialog. On success it forwards to
 * ConfirmInsurance the data that DynamicInsuranceSubmitClickListener stored in extraParams,
 * pendingPolicies and otherPolicies; otherwise it shows one toast explaining the failure. Those
 * three activity fields must already be filled when the message arrives, since the success path
 * serializes them as they are.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.android.utils.Utils;

/**
 * Receives the policy check outcome. On success it opens ConfirmInsurance with the unchecked
 * path's extras plus checkjson.
 */
class DynamicInsuranceCheckResultHandler extends Handler {

    DynamicInsuranceCheckResultHandler(DynamicInsurance dynamicInsurance) {
        insurance = dynamicInsurance;
    }

    @Override
    public void handleMessage(Message msg) {
        // Missing booleans read as false, and a missing "Othererror" reads as null, which falls
        // through to the generic message.
        insurance.validated = msg.getData().getBoolean("isNetError");
        insurance.checkedFlag = msg.getData().getBoolean("isServerError");
        insurance.pendingToken = msg.getData().getString("Othererror");

        // A message without sendSuccess takes the failure path.
        boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
        // Dismissed before branching, so the dialog closes on both success and failure.
        if (insurance.progressDialog != null) {
            insurance.progressDialog.dismiss();
        }
        if (sendSuccess) {
            // Added to extraParams before it is serialized below, so instonypolicyjson carries the
            // check result too.
            insurance.extraParams.put("checkjson",
                    msg.getData().getString("checkjson"));
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("checkjson", msg.getData()
                    .getString("checkjson"));
            // Unlike the no-check path in the submit listener, startDate, endDate and back are not
            // put into this bundle.
            bundle.putString("showtype", insurance.showType);
            bundle.putString("needcheck", insurance.needCheck);
            bundle.putString("productname", insurance.planName);
            bundle.putString("coupon_use", insurance.couponFlag);
            bundle.putString("area", insurance.areaCode);
            bundle.putString("img1", insurance.imageUrl);
            bundle.putString("maxclaimcount", insurance.maxClaimCount);
            bundle.putString("paramsJson", insurance.paramsJson);
            // Here totalprice is always the shown price text, even when a coupon is set.
            bundle.putString("totalprice", insurance.priceText.getText().toString()
                    .trim());
            bundle.putString("instonypolicyjson",
                    JSON.toJSONString(insurance.extraParams));
            // baseinfojson starts with the product name row, followed by the text and date inputs
            // in column order.
            bundle.putString("baseinfojson",
                    JSON.toJSONString(insurance.pendingPolicies));
            bundle.putString("picturejson",
                    JSON.toJSONString(insurance.otherPolicies));
            intent.putExtras(bundle);
            intent.setClass(insurance, ConfirmInsurance.class);
            // Request code 1 is the same as on the no-check path, so the activity's result
            // handling cannot tell the two routes apart by code.
            insurance.startActivityForResult(intent, 1);
            insurance.overridePendingTransition(
                    R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        } else {
            // The order is network error, then server timeout, then the server's own message, then
            // a generic failure.
            if (insurance.validated) {
                Utils.GetToastView(insurance, "连接失败:请检查您的网络连接!");
            } else if (insurance.checkedFlag) {
                Utils.GetToastView(insurance, "连接服务器超时!");
            } else if (insurance.pendingToken != null) {
                // For example, with both flags false and a server text present, that text is shown
                // as it stands.
                Utils.GetToastView(insurance, insurance.pendingToken);
            } else {
                Utils.GetToastView(insurance, "程序发生意外!");
            }
        }
    }

    /**
     * dynamic insurance
     */
    final DynamicInsurance insurance;

}
