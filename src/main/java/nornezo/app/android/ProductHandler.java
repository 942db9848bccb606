/*
 * Main-thread handler for TomorrowForecast; any message, whatever it carries, makes it call the
 * forecast's ProductLoop.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the product rows on the main thread once SetProductInfo has filled the arrays.
 */
class ProductHandler extends Handler {
    final TomorrowForecast forecast;

    ProductHandler(TomorrowForecast forecast) {
        this.forecast = forecast;
    }

    @Override
    public void handleMessage(Message msg) {
        forecast.ProductLoop();
    }
}
