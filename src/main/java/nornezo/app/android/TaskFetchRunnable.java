/*
 * Runs TomorrowForecast.GetAvalableTaskTomorrow; if it throws, sends an empty message with what 0
 * to the forecast's handler instead.
 */
package nornezo.app.android;

class TaskFetchRunnable implements Runnable {
    final TomorrowForecast forecast;

    TaskFetchRunnable(TomorrowForecast forecast) {
        this.forecast = forecast;
    }

    @Override
    public void run() {
        try {
            forecast.GetAvalableTaskTomorrow();
        } catch (final Exception e) {
            forecast.handler.sendEmptyMessage(0);
        }
    }
}
