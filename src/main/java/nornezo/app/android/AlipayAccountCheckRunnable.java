/*
 * Background task that asks the Alipay SDK's checkAccountIfExist whether an account exists. It
 * posts the Boolean to alipayHandler as a message with what 2, which AlipayResultHandler shows as
 * a toast.
 */
package nornezo.app.android;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountCheckRunnable implements Runnable {
    final PaymentPlatform platform;

    AlipayAccountCheckRunnable(PaymentPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(platform);
        // 调用查询接口，获取查询结果
        boolean isExist = payTask.checkAccountIfExist();

        Message msg = new Message();
        msg.what = 2;
        msg.obj = isExist;
        // The handler carries the result back from this worker thread to the thread the handler is
        // bound to.
        platform.alipayHandler.sendMessage(msg);
    }
}
