/*
 * Callbacks that report a finished or failed load by request id only.
 */
package nornezo.android.tools;

/**
 * 定义回调的函数
 */
public interface LoadListener {
	
	public void onImageLoad(Integer requestId);
	public void onError(Integer requestId);

}
