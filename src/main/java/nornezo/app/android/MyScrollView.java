/*
 * Scroll view that reports its vertical offset to a registered listener on every touch event. When
 * a finger lifts, it posts a message delayed 5 ms to a handler built with this view.
 */
package nornezo.app.android;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	
	MyScrollViewListener scrollListener;
	
	int scrollY;
	
	Handler scrollHandler = new MyScrollViewHandler(this);

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override  
    	public boolean onTouchEvent(MotionEvent ev) {  
        	// The offset is read before super handles the event, so it is the position from before
        	// this event.
        	if(scrollListener != null){  
            	scrollY = getScrollY();  
            	scrollListener.onScroll(scrollY);  
        	}  
        	switch(ev.getAction()){   
        	case MotionEvent.ACTION_UP:  
            	scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);   
            	break;  
        	} 
        	return super.onTouchEvent(ev);  
    	}	
	
	public void setOnScrollListener(MyScrollViewListener listener) {  
        	scrollListener = listener;  
    	}	
}
