package nornezo.app.android;

import android.view.MotionEvent;
import android.view.View;

class WantProductImageTouchListener
  implements View.OnTouchListener
{
  final Want want;

  WantProductImageTouchListener(Want paramWant)
  {
    this.want = paramWant;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Returning true consumes every touch, so the view gets no other touch handling.
    this.want.handleProductTouch(paramView, paramMotionEvent);
    return true;
  }
}
