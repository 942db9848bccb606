/*
 * Click handler that dismisses the Want popup, with the same body as CancelClickListener.
 */
package nornezo.app.android;

import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final Want want;

  DismissClickListener(Want want)
  {
    this.want = want;
  }

  @Override
  public void onClick(View v)
  {
    this.want.dismissPopup();
  }
}
