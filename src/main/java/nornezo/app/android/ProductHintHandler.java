/*
 * Whenever any message arrives, sets vaccineEdit's hint to the text held in the activity's
 * endDateRaw field.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class ProductHintHandler extends Handler {
    final DynamicInsurance insurance;

    ProductHintHandler(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void handleMessage(Message msg) {
        this.insurance.vaccineEdit
                .setHint(this.insurance.endDateRaw);
    }
}
