/*
 * Worker with the same flow as AlipayPayRunnable: it sends payInfo to the Alipay SDK's pay call
 * and posts the result string to alipayHandler with what 1, for AlipayResultHandler to parse as a
 * pay result.
 */
package nornezo.app.android;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTaskRunnable implements Runnable {
    final PaymentPlatform platform;
    private final String payInfo;

    AlipayTaskRunnable(PaymentPlatform platform, String payInfo) {
        this.platform = platform;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(platform);
        // 调用支付接口
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        platform.alipayHandler.sendMessage(msg);
    }
}
