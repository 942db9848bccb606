/*
 * Paints a vertical column of letters, giving each an equal slice of the view's height, and maps
 * touches to those slices. onTouchEvent works out the slice under the finger, records it as
 * touchedIndex and reports its letter. onDraw shades the bar and highlights that letter while a
 * touch lasts. Assigning letters does not invalidate, so a new array shows on the next draw.
 */
package nornezo.android.tools.headlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the friend list. The screens set letters to the sections they have; a
 * touch or slide tells the listener the letter under the finger.
 */
public class BladeView extends View {
    /**
     * Public and mutable. The array order is the top-to-bottom order of the slices.
     */
    public String[] letters = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnSectionItemClickListener itemClickListener;
    /**
     * Set to -1 when no touch is in progress.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemClickListener(OnSectionItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finds the slice under the finger. On a 560 px bar with 28 letters each slice is 20 px,
        // so y = 45 gives 2, the third letter. A y past the bottom gives an index past the end,
        // which is ignored.
        int index = letters.length == 0 ? -1
                : (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter is reported, so a slide inside one letter is quiet.
                if (index != touchedIndex && index >= 0 && index < letters.length) {
                    touchedIndex = index;
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(letters[index]);
                    invalidate();
                }
                return true;
            // Up, cancel and every other action end the touch and clear the highlight.
            default:
                touchedIndex = -1;
                invalidate();
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (touchedIndex != -1)
            canvas.drawColor(Color.parseColor("#40000000"));
        if (letters.length == 0)
            return;
        // The slice height is a float so that rounding does not build up down the bar.
        float itemHeight = (float) getHeight() / letters.length;
        // Text is 80% of a slice but at most 12 sp, so a tall bar does not get oversized letters.
        paint.setTextSize(Math.min(itemHeight * 0.8f,
                12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#2894FF") : Color.parseColor("#666666"));
            // ascent is negative, so this centers the glyphs vertically within slice i.
            float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }
}
