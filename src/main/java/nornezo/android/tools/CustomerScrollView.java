/*
 * A ScrollView whose interception test yields mostly sideways drags to its children and keeps the
 * other moves for itself.
 */
package nornezo.android.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves sideways drags to its children, so a banner pager inside it can still
 * be swiped.
 */
public class CustomerScrollView extends ScrollView {
    private float downX;
    private float downY;

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point: a move of 30 px across and 10 px down stays with
                // the child, while an equal or steeper move goes through the normal ScrollView
                // check.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
                    return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
