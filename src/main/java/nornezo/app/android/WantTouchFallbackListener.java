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

  WantTouchFallbackListener(Want paramWant)
  {
    this.want = paramWant;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.want.handleProductTouch(paramView, paramMotionEvent);
    return true;
  }
}
