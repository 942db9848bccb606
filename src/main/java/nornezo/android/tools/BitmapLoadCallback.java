/*
 * Success and failure callbacks that ImageNotifyTask, ErrorNotifyTask and ErrorDispatchTask
 * deliver by request id.
 */
package nornezo.android.tools;

import android.graphics.Bitmap;

/**
 * 定义接口，用于图片加载不同状态下的消息传递
 */
public interface BitmapLoadCallback {
	
	public void onImageLoad(Integer requestId, Bitmap bitmap);
	public void onError(Integer requestId);

}
