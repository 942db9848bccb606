/*
 * Applies the same pause and range flags as AsyncImageLoader, but its listeners receive only a
 * request id, with no bitmap. loadImage starts a new thread running ImageLoaderTask for each
 * request. postResult posts a ListenerResultTask to mainHandler, which runs on the thread that
 * constructed the loader.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import nornezo.android.utils.Utils;

public class ImageLoader {
	
	Object monitor = new Object();
	boolean running = true;
	boolean accepting = true;
	int loadMin = 0;
	int loadMax = 0;
	
	private Context context; 
	final Handler mainHandler = new Handler();
	
	public ImageLoader(Context context) {
		
		this.context = context;
	}
	
	final void postResult(String url, Integer requestId, LoadListener listener) {
		
		// A null requestId produces no callback at all, and url is not read here.
		if (requestId != null) {
			mainHandler.post(new ListenerResultTask(this, listener, requestId));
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
	
	public void loadImage(Integer requestId, String url, LoadListener listener) {
		
		
		new Thread(new ImageLoaderTask(this, url, requestId, listener)).start();
	}
	
	
	public void lock() {
		running = false;
		accepting = false;
	}
	
	public void restore() {
		running = true;
		accepting = true;
	}
	
	public void setLoadLimit(int min, int max) {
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
