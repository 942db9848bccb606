/*
 * Moves TomorrowForecast to its empty state on any message. The message's contents are never read,
 * and the argument 1 is passed as is.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * A failed fetch, an unreadable answer and an empty list all end in the no-products state.
 */
class EmptyHandler extends Handler {
    final TomorrowForecast forecast;

    EmptyHandler(TomorrowForecast forecast) {
        this.forecast = forecast;
    }

    @Override
    public void handleMessage(Message msg) {
        forecast.showEmptyState(1);
    }
}
