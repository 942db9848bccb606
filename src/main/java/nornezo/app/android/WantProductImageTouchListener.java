/*
 * Touch listener on Want's product image that hands every event to handleProductTouch, which dims
 * the view and opens the share popup on release.
 */
package nornezo.app.android;

import android.view.MotionEvent;
import android.view.View;

class WantProductImageTouchListener
  implements View.OnTouchListener
{
  final Want want;

  WantProductImageTouchListener(Want want)
  {
    this.want = want;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Returning true consumes every touch, so the view gets no other touch handling.
    this.want.handleProductTouch(v, event);
    return true;
  }
}
