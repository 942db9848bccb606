/*
 * A tap calls MyQRCode.goBack; nothing on the QR image itself is refreshed here.
 */
package nornezo.app.android;

import android.view.View;

class MyQRCodeRefreshClickListener implements View.OnClickListener {

    final MyQRCode qrCode;

    MyQRCodeRefreshClickListener(MyQRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void onClick(View v) {
        qrCode.goBack();
    }
}
