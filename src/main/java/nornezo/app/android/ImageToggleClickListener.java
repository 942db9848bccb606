/*
 * Adds or removes a notification alert on TomorrowForecast for the item identified by the left
 * image's Integer tag, passing the right image along.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.ImageView;

class ImageToggleClickListener implements View.OnClickListener {
    final TomorrowForecast forecast;

    private final ImageView leftImage;

    private final ImageView rightImage;

    ImageToggleClickListener(TomorrowForecast forecast, ImageView leftImage,
        ImageView rightImage) {
        this.forecast = forecast;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public void onClick(View v) {
        // Only a tag equal to the String "0" removes the alert; any other tag adds it.
        if (v.getTag().equals("0")) {
            forecast.removeNotificationAlert(
                (Integer) leftImage.getTag(),
                rightImage);
        } else {
            forecast.addNotificationAlert(
                (Integer) leftImage.getTag(),
                rightImage);
        }
    }
}
