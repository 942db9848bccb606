/*
 * TextView that reports itself as focused at all times, which keeps marquee text scrolling even
 * when another view holds focus; the constructors only pass through.
 */
package nornezo.android.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean isFocused() {
        // 始终视为已获得焦点，使跑马灯一直滚动
        return true;
    }
    
}
