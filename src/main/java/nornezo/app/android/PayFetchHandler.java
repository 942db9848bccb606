/*
 * Handler for the order messages whose Bundle keys match those set by PayInfoRunnable. It first
 * dismisses the progress dialog if one exists. On sendSuccess it parses payJson, stores chargenum
 * on the platform and starts the Alipay or the wx flow according to paytype. Otherwise it picks an
 * error toast from the flags in a fixed order.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PayFetchHandler extends Handler {
    final PaymentPlatform platform;

    PayFetchHandler(PaymentPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void handleMessage(Message msg) {
        // Missing keys read as false or null. An empty Bundle, as sent on exceptions, therefore
        // falls through to the final "程序发生意外" toast.
        boolean isNetError = msg.getData().getBoolean("isNetError");
        boolean isServerError = msg.getData().getBoolean("isServerError");
        boolean isSuccess = msg.getData().getBoolean("sendSuccess");
        String errorString = msg.getData().getString("Othererror");
        if (platform.progressDialog != null) {
            platform.progressDialog.dismiss();
        }
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(msg.getData().getString("payJson"));
                platform.chargeNum = jsonObject.getString("chargenum");
                // Any paytype other than "alipay" goes to launchWxPay with the wxid field. For
                // example, "wxpay", "baidu" or "ins" all take that branch.
                if (msg.getData().getString("paytype").equals("alipay")) {
                    platform.startAlipay(platform.chargeNum, jsonObject.getString("productname"), jsonObject.getString("premium"), jsonObject.getString("url"));
                } else {
                    platform.launchWxPay(jsonObject.getString("wxid"));
                }
            } catch (Exception e) {
                // A missing JSON field or a null paytype ends up here and shows the retry toast.
                nornezo.android.utils.Utils.GetToastView(platform, "获取支付失败，请重试!");
            }
        } else {
            if (isNetError) {
                nornezo.android.utils.Utils.GetToastView(platform, "连接失败:请检查您的网络连接!");
            } else if (isServerError) {
                nornezo.android.utils.Utils.GetToastView(platform, "连接服务器超时!");
            } else if (errorString != null) {
                nornezo.android.utils.Utils.GetToastView(platform, "获取支付失败，请重试!");
            } else {
                nornezo.android.utils.Utils.GetToastView(platform, "程序发生意外!");
            }
        }
    }
}
