/*
 * Delivers a loaded bitmap to its BitmapCallback on the AsyncImageLoader handler thread. The
 * running check happens at delivery time, so a lock between loading and delivery drops the bitmap
 * with no callback.
 */
package nornezo.android.tools;

import android.graphics.Bitmap;

class BitmapResultTask implements Runnable {
	
	private final BitmapCallback callback;
	private final Bitmap bitmap;
	private final Integer requestId;
	
	final AsyncImageLoader owner;
	
	BitmapResultTask(AsyncImageLoader owner, BitmapCallback callback, Integer requestId, Bitmap bitmap) {
		
		this.owner = owner;
		this.callback = callback;
		this.requestId = requestId;
		this.bitmap = bitmap;
		
	}	

	public void run() {
		
		if (owner.running == true) {
			callback.onImageLoad(requestId, bitmap);
		}
	}
}
