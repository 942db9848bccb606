package nornezo.app.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Behaves exactly like WantProductImageTouchListener: it forwards to handleProductTouch and consumes the
 * event.
 */
class WantTouchFallbackListener
  implements View.OnTouchListener
{
  final Want want;

  WantTouchFallbackListener(Want want)
  {
    this.want = want;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    this.want.handleProductTouch(v, event);
    return true;
  }
}
