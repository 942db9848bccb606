/*
 * Failure counterpart of ImageNotifyTask, delivering onError by request id.
 */
package nornezo.android.tools;

/**
 * 出错情况下向调用者传递出错信息
 */
class ErrorNotifyTask implements Runnable {
	
	private final BitmapLoadCallback callback;
	private final Integer requestId;
	final FriendImageLoader loader;
	
	ErrorNotifyTask(FriendImageLoader loader, BitmapLoadCallback callback, Integer requestId) {
		this.loader = loader;
		this.callback = callback;
		this.requestId = requestId;
		
	}	

	public void run() {
		
		// Checked when the task runs, so a failure reported after loading was disabled is dropped.
		if (loader.loadEnabled == true) {
			callback.onError(requestId);
		}
	}

}
