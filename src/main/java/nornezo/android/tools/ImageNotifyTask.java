/*
 * Delivers a loaded bitmap to a BitmapLoadCallback on the thread that runs the task.
 */
package nornezo.android.tools;

import android.graphics.Bitmap;

/**
 * 图片加载成功情况下向调用者传递信息
 */
class ImageNotifyTask implements Runnable {
	
	private final BitmapLoadCallback callback;
	private final Bitmap bitmap;
	private final Integer requestId;
	final FriendImageLoader loader;
	
	ImageNotifyTask(FriendImageLoader loader, BitmapLoadCallback callback, Integer requestId, Bitmap bitmap) {
		
		this.loader = loader;
		this.callback = callback;
		this.requestId = requestId;
		this.bitmap = bitmap;
		
	}	

	public void run() {
		
		// loadEnabled is read at delivery time, so a bitmap that arrives after loading was turned
		// off is dropped with no callback.
		if (loader.loadEnabled == true) {
			callback.onImageLoad(requestId, bitmap);
		}
	}
}
