/*
 * Steps a scroll offset back to zero: each message subtracts restoreStep, scrolls innerView to the
 * result and re-sends itself after 5 ms, until the offset is zero or isRestoring is false.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Message;

class DamppingScrollHandler extends Handler {
	final DamppingScrollView scrollView;
	DamppingScrollHandler(DamppingScrollView dampingScrollView)
	{
    super();
     scrollView=dampingScrollView;
	}
     @Override
     public void handleMessage(Message msg) {
          if (scrollView.scrollOffset == 0 || !scrollView.isRestoring) {
         
          } else {
               scrollView. scrollOffset -= scrollView.restoreStep ;
               // Clamps an overshoot to zero: offset 7 with step 3 gives 4, then 1, then -2, which
               // becomes 0.
               if ((scrollView.restoreStep  < 0 && scrollView.scrollOffset > 0)
                         || (scrollView.restoreStep > 0 && scrollView.scrollOffset < 0)) { 
                    scrollView.scrollOffset = 0;
               }
               scrollView.innerView.scrollTo(0, scrollView.scrollOffset);
               sendEmptyMessageDelayed(0, 5);
          }
     }
}
