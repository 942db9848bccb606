package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class WantBackKeyListener
  implements View.OnKeyListener
{
  final Want want;

  WantBackKeyListener(Want paramWant)
  {
    this.want = paramWant;
  }

  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Acts only on ACTION_DOWN of the back key while a popup exists. Returning false leaves the
    // key to default handling.
    if ((paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramInt == KeyEvent.KEYCODE_BACK) && (this.want.popupWindow != null))
      this.want.dismissPopup();
    return false;
  }
}
