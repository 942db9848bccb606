/*
 * Click handler holding one TomorrowForecast page; every click restarts its load through loadData,
 * with no state cleared first.
 */
package nornezo.app.android;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TomorrowForecast forecast;

    RetryClickListener(TomorrowForecast forecast) {
        this.forecast = forecast;
    }

    /**
     * The no-network (or no-data) image reloads the forecast.
     */
    @Override
    public void onClick(View v) {
        forecast.loadData();
    }
}
