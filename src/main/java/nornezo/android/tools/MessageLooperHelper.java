/*
 * Wraps a LooperThread: start launches it, sendMessage queues an empty message with the given
 * code, onReceiveMessage receives each one on that thread, and quit stops its loop.
 */
package nornezo.android.tools;

import android.os.Handler;

public class MessageLooperHelper {
	
	private LooperThread worker;
	private boolean running = true;
	
	public MessageLooperHelper() {
		this.worker = new LooperThread(this);
	}
	
	public Handler getHandler() {
		return this.worker.getHandler();
	}
	
	public Thread getThread() {
		return this.worker;
	}
	public void onReceiveMessage(int message) {
		
	}
	public void quit() {
		this.worker.getHandler().getLooper().quit();
	}
	/**
	 * Depends on the worker's handler, which exists only after the started thread has run its
	 * setup.
	 */
	public void sendMessage(int message) {
		this.getHandler().sendEmptyMessage(message);
	}
	public void start() {
		
		this.worker.start();
	}
}
