/*
 * Loads bitmaps on one new thread per request and hands results back through mainHandler, on the
 * thread that constructed the loader. Each AsyncLoadTask blocks on monitor while running is false.
 * It then loads only if accepting is true or its requestId lies in loadMin..loadMax. Result tasks
 * drop their result if running has turned false before they execute. lock pauses and stops
 * accepting, unlock resumes with only the range accepted, and restore accepts everything again.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import nornezo.android.utils.Utils;

public class AsyncImageLoader {
	
	Object monitor = new Object();
	boolean running = true;
	boolean accepting = true;
	int loadMin = 0;
	int loadMax = 0;
	
	private Context context; 
	final Handler mainHandler = new Handler();
	
	public AsyncImageLoader(Context context) {
		
		this.context = context;
	}
	
	final void postResult(String url, Integer requestId, BitmapCallback callback) {
		// 图片加载后的操作：错误处理和正常情况下的处理
		Bitmap img;
		try {
			// Runs on the worker thread. loadImageFromUrl turns its own failures into null, which
			// takes the error branch.
			img = loadImageFromUrl(url, context);
			if (img == null) {
				// 处理错误的
				mainHandler.post(new ErrorResultTask(this, callback, requestId));
			} else {
				// 加载到内存中赶紧处理
				mainHandler.post(new BitmapResultTask(this, callback, requestId, img));	
			}
			
		} catch (Exception e) {
			mainHandler.post(new ExceptionErrorTask(this, callback, requestId));
			e.printStackTrace();
		}		
	}
	
	public static Bitmap loadImageFromUrl(String url, Context context) {

		Bitmap tmpBitmap = null;
		try {
			tmpBitmap = Utils.getBitmap(context, url, true);
		} catch (Exception e) {
		}
		return tmpBitmap;
		
	}
	
	public void loadImage(Integer requestId, String url, BitmapCallback callback) {		
		
		new Thread(new AsyncLoadTask(this, url, requestId, callback)).start();
	}	
	
	public void lock() {
		running = false;
		accepting = false;
	}
	
	/**
	 * Changes the flags without notifying monitor, so tasks already waiting stay blocked until
	 * unlock is called.
	 */
	public void restore() {
		running = true;
		accepting = true;
	}
	
	public void setLoadLimit(int min, int max) {
		// An inverted range such as (9, 3) is ignored, and the old bounds stay.
		if (min > max) return;
		loadMin = min;
		loadMax = max;

	}
	
	public void unlock() {
		running = true;
		synchronized (monitor) {
			monitor.notifyAll();
		}
	}
}
