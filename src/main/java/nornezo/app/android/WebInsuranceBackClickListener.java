/*
 * Click listener tied to one WebInsurance screen. goBack either steps back in the page history or
 * closes the screen.
 */
package nornezo.app.android;

import android.view.View;

/**
 * On click, it only calls goBack on the WebInsurance activity.
 */
class WebInsuranceBackClickListener implements View.OnClickListener
{
    final WebInsurance insurance;

    WebInsuranceBackClickListener(WebInsurance insurance)
    {
      this.insurance = insurance;
    }

    @Override
    public void onClick(View v)
    {
      this.insurance.goBack();
    }
}
