/*
 * Reports each auto-focus result to a handler 1.5 s later, with the success flag as the message
 * obj. CaptureActivityHandler answers that message with the next focus request, which makes a
 * repeating focus cycle while scanning.
 */
package com.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Tells the handler 1.5 s after each focus, so the camera keeps refocusing while scanning.
 */
class FocusCallback implements Camera.AutoFocusCallback {
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	final Handler handler;
	final int message;

	FocusCallback(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS);
	}
}
