/*
 * Key listener set on the share popup's background view in Want. Back on that view closes the
 * popup through Want.dismissPopup, and the listener keeps only the activity reference.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class WantBackKeyListener
  implements View.OnKeyListener
{
  final Want want;

  WantBackKeyListener(Want want)
  {
    this.want = want;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    // Acts only on ACTION_DOWN of the back key while a popup exists. Returning false leaves the
    // key to default handling.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && (this.want.popupWindow != null))
      this.want.dismissPopup();
    return false;
  }
}
