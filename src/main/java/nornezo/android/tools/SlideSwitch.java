/*
 * A custom View switch that keeps two things apart: status, what the listener was last told, and
 * switchState with currentX, what onDraw shows. onTouchEvent keeps the knob within 0 to maxX while
 * dragging, decides the new status on release, starts a SlideAnimator thread from the knob's
 * position to the matching end and reports any change at once. ACTION_CANCEL only redraws the
 * saved status. The knob is a circle as wide as the view is tall, so its travel is the width minus
 * the height.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * An on/off switch drawn on the canvas: a rounded track and a round knob. A tap flips it, a drag
 * moves the knob and the side it is let go on wins; either way SlideAnimator slides the knob home
 * and the listener hears the new status (1 on, 0 off). setStatus sets it quietly.
 */
public class SlideSwitch extends View {
    /**
     * The knob's left edge in pixels, used while switchState is 2.
     */
    int currentX;
    /**
     * 0: drawn off, 1: drawn on, 2: drawn with the knob at currentX.
     */
    int switchState;
    /**
     * 1 on, 0 off; changed only by setStatus and by a finished touch.
     */
    private int status;
    private SlideSwitchListener switchListener;
    private float downX;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwitchChangedListener(SlideSwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Shows the switch on or off without telling the listener.
     */
    public void setStatus(boolean on) {
        status = on ? 1 : 0;
        switchState = status;
        // Before layout the width is 0, so currentX is 0 here even when on; onDraw uses maxX
        // directly for state 1, so the drawing is still right.
        currentX = on ? maxX() : 0;
        invalidate();
    }

    /**
     * 80 x 32 dp unless the layout says otherwise; the knob's travel then stays past the 35 px
     * mark SlideAnimator settles on.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default when the spec allows it: at density 2 that is 160 by 64
        // px, a 64 px knob and 96 px of travel.
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    private int knobSize() {
        return getHeight();
    }

    private int maxX() {
        // Held at 0 or above, so a view narrower than it is tall gives no travel rather than a
        // negative one.
        return Math.max(getWidth() - knobSize(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch ignores touches and returns false, leaving them to the parent.
        if (!isEnabled())
            return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                // Starts from the end the status is at, so the animation after a tap begins there.
                currentX = status == 1 ? maxX() : 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves within the slop leave switchState as it is, so the release counts as a
                // tap.
                if (Math.abs(x - downX) > touchSlop) {
                    // The knob is centred under the finger: with a 64 px knob, x 100 puts its left
                    // edge at 68, then it is held within 0 to maxX.
                    currentX = (int) Math.min(Math.max(x - knobSize() / 2f, 0), maxX());
                    switchState = 2;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int newStatus;
                if (switchState != 2)
                    newStatus = 1 - status;
                else
                    newStatus = currentX > maxX() / 2 ? 1 : 0;
                // Runs on its own thread and starts even when the status stays the same, so a
                // dragged knob goes back to its side.
                new Thread(new SlideAnimator(this, currentX, newStatus == 1 ? maxX() : 0, 1)).start();
                // The listener hears only real changes, and hears them on release, before the
                // slide finishes.
                if (newStatus != status) {
                    status = newStatus;
                    if (switchListener != null)
                        switchListener.onSwitchChanged(this, status);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                switchState = status;
                invalidate();
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int knob = knobSize();
        int x = switchState == 2 ? currentX : (switchState == 1 ? maxX() : 0);
        // While dragging, the track colour follows the knob's side, so it changes as the knob
        // crosses the middle.
        boolean on = switchState == 2 ? x > maxX() / 2 : switchState == 1;

        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The knob is inset by a sixteenth of the height so a rim of track shows around it: at 64
        // px tall the radius is 28.
        float inset = getHeight() / 16f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x + knob / 2f, getHeight() / 2f, knob / 2f - inset, paint);
    }
}
