package nornezo.app.android;

import android.view.View;

/**
 * On click, it only calls goBack on the WebInsurance activity.
 */
class ReloadClickListener3 implements View.OnClickListener
{
    final WebInsurance insurance;

    ReloadClickListener3(WebInsurance insurance)
    {
      this.insurance = insurance;
    }

    @Override
    public void onClick(View paramView)
    {
      this.insurance.goBack();
    }
}
