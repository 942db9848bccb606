/*
 * Click handler that asks its WifiDetail to close its activity, whatever view was tapped.
 */
package nornezo.app.android;

import android.view.View;

class DetailClickListener
  implements View.OnClickListener
{
  final WifiDetail detail;

  DetailClickListener(WifiDetail wifiDetail)
  {
    this.detail = wifiDetail;
  }

  @Override
  public void onClick(View v)
  {
    this.detail.closeActivity();
  }
}
