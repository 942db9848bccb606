/*
 * Click handler that closes the popup of the Want it was built with.
 */
package nornezo.app.android;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final Want want;

  CancelClickListener(Want want)
  {
    this.want = want;
  }

  @Override
  public void onClick(View v)
  {
    this.want.dismissPopup();
  }
}
