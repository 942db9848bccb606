/*
 * Retry button for WebInsurance: it hides the no-network image, rechecks connectivity, then either
 * shows the no-network state again or reloads the page.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class RetryNetworkClickListener
  implements View.OnClickListener
{
  final WebInsurance insurance;

  RetryNetworkClickListener(WebInsurance insurance)
  {
    this.insurance = insurance;
  }

  @Override
  public void onClick(View v)
  {
    this.insurance.noNetworkImage.setVisibility(View.GONE);
    boolean bool = Utils.checkNetwork(this.insurance);
    if (!bool)
      this.insurance.showNoNetwork();
    else
      insurance.loadPage();
  }
}
