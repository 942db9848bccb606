/*
 * Shows the product image on ConfirmInsurance when a message arrives, using the loaded bitmap or a
 * default drawable when none was loaded.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ConfirmImageHandler extends Handler {
    final ConfirmInsurance insurance;

    ConfirmImageHandler(ConfirmInsurance confirmInsurance) {
        super();
        insurance = confirmInsurance;
    }

    @Override
    public void handleMessage(Message message) {
        // A null productBitmap falls back to the bundled default image, decoded through
        // Utils.readBitmap with the given argument 2.
        if (insurance.productBitmap == null)
            insurance.productImage
                    .setImageBitmap(Utils.readBitmap(insurance.getApplicationContext(), R.drawable.defaultimage, 2));
        else
            insurance.productImage.setImageBitmap(insurance.productBitmap);
    }
}
