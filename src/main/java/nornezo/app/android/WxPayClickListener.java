/*
 * Click listener for the "wxpay" option: it starts payment with that type, then logs an
 * Insurance_Pay_Success event that carries productName.
 */
package nornezo.app.android;

import android.view.View;

import java.util.HashMap;

class WxPayClickListener implements View.OnClickListener {
    final PaymentPlatform platform;

    WxPayClickListener(PaymentPlatform platform) {
        this.platform = platform;
    }

    public void onClick(View arg0) {
        platform.startPayment("wxpay");
        // 支付成功事件采集
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("Insurance_Pay_Success", platform.productName);
        // This fires right after startPayment, before the handler has seen any payment result.
        nornezo.android.utils.Utils.onEvent(platform.getApplicationContext(),"Insurance_Pay_Success", map2, 1L);
    }
}
