/*
 * Handler that maps the errCode integer in a message's Bundle to an outcome. -2 shows a cancel
 * toast, -1 a failure toast, and 0 opens the next screen, chosen from planCode the same way
 * AlipayResultHandler does. Any other code does nothing.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class WxPayResultHandler extends Handler {
    final PaymentPlatform platform;

    WxPayResultHandler(PaymentPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void handleMessage(Message msg) {
        // getInt returns 0 when errCode is missing, so a message without that key is treated as a
        // success.
        int errorCode = msg.getData().getInt("errCode");
        if (errorCode == -2) {
            nornezo.android.utils.Utils.GetToastView(platform, "取消支付");
        } else if (errorCode == -1) {
            nornezo.android.utils.Utils.GetToastView(platform, "支付失败");
        } else if (errorCode == 0) {
            if (!platform.planCode.contains("YG-GR000001") && !platform.planCode.equals("RBCP-000111")) {
                platform.openPayView();
            } else {
                platform.openInsuranceSuccess();
            }
        }
    }
}
