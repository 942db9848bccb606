/*
 * Counts down on MyQRCode: each tick redraws the QR image with the remaining seconds drawn on it,
 * and the end triggers refreshQrImage.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.CountDownTimer;

class MyQRCodeCountDownTimer extends CountDownTimer {

    final MyQRCode qrCode;

    public MyQRCodeCountDownTimer(MyQRCode qrCode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.qrCode = qrCode;
    }

    @Override
    public void onFinish() {
        qrCode.refreshQrImage();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Dividing by 1000.0 keeps fractions, e.g. 4500 ms becomes 4.5 before decimalFormat
        // formats it.
        qrCode.countdownText = qrCode.decimalFormat.format(millisUntilFinished / 1000.0);
        Bitmap bitmap = qrCode.qrCodeCreator.createQRImage(qrCode.qrUrl, qrCode.imageSizePx, qrCode.imageSizePx, qrCode.displayMetrics.density,
                qrCode.countdownText);
        qrCode.qrImageView.setImageBitmap(bitmap);
    }
}
