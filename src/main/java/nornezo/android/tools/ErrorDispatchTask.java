/*
 * Posts a load failure to a BitmapLoadCallback. Unlike ErrorNotifyTask, it calls onError without
 * checking loader.loadEnabled, so it fires even while loading is disabled.
 */
package nornezo.android.tools;

/**
 * 图片加载出错情况下的传递出错消息给调用者
 */
class ErrorDispatchTask implements Runnable {
	
	private final BitmapLoadCallback callback;
	private final Integer requestId;
	final FriendImageLoader loader;
	
	ErrorDispatchTask(FriendImageLoader loader, BitmapLoadCallback callback, Integer requestId) {
		
		this.loader = loader;
		this.callback = callback;
		this.requestId = requestId;
		
	}	

	public void run() {
		
		callback.onError(requestId);
		
	}	
}
