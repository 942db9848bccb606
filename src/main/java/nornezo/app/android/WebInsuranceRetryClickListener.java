/*
 * Click listener on WebInsurance's no-network image. It rechecks connectivity, then either reloads
 * the page or shows the no-network display again.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class WebInsuranceRetryClickListener
  implements View.OnClickListener
{
  final WebInsurance insurance;

  WebInsuranceRetryClickListener(WebInsurance insurance)
  {
    this.insurance = insurance;
  }

  @Override
  public void onClick(View v)
  {
    // The no-network image is hidden first. showNoNetwork brings it back when the check still
    // fails.
    this.insurance.noNetworkImage.setVisibility(View.GONE);
    boolean bool = Utils.checkNetwork(this.insurance);
    if (!bool)
      this.insurance.showNoNetwork();
    else
      insurance.loadPage();
  }
}
