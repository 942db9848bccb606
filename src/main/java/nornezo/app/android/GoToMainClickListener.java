/*
 * Forwards any click to TomorrowForecast.goToMain; the clicked view is not examined.
 */
package nornezo.app.android;

import android.view.View;

class GoToMainClickListener implements View.OnClickListener {
    final TomorrowForecast forecast;

    GoToMainClickListener(TomorrowForecast forecast) {
        this.forecast = forecast;
    }

    @Override
    public void onClick(View v) {
        forecast.goToMain();
    }
}
