/*
 * Whenever any message arrives, builds the activity's input views and then clears the animation on
 * its loading image.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class DismissLoadingHandler extends Handler {
    final DynamicInsurance insurance;

    DismissLoadingHandler(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void handleMessage(Message msg) {
        insurance.buildInputViews();
        insurance.loadingImage.setAnimation(null);
    }
}
