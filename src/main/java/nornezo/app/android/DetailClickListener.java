package nornezo.app.android;

import android.view.View;

/**
 * Forwards the click to WifiDetail.closeActivity.
 */
class DetailClickListener
  implements View.OnClickListener
{
  final WifiDetail detail;

  DetailClickListener(WifiDetail paramWifiDetail)
  {
    this.detail = paramWifiDetail;
  }

  @Override
  public void onClick(View paramView)
  {
    this.detail.closeActivity();
  }
}
