package nornezo.app.android;

import android.view.View;

/**
 * Has the same effect as DismissClickListener: it only calls dismissPopup.
 */
class CancelClickListener
  implements View.OnClickListener
{
  final Want want;

  CancelClickListener(Want paramWant)
  {
    this.want = paramWant;
  }

  @Override
  public void onClick(View paramView)
  {
    this.want.dismissPopup();
  }
}
