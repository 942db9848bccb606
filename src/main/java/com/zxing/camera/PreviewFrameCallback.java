/*
 * Wraps one preview frame in a message with the caller's what code, in the form DecodeHandler
 * reads. arg1 and arg2 hold the preview width and height taken from the camera parameters at
 * delivery, and obj holds the raw frame bytes.
 */
package com.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Sends one preview frame with its size to the handler that asked for it.
 */
class PreviewFrameCallback implements Camera.PreviewCallback {
	final Handler handler;
	final int message;

	PreviewFrameCallback(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
	}
}
