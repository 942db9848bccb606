/*
 * Drives decoding as a message loop. restartPreviewAndDecode asks the camera to send one frame to
 * the decode thread and starts focusing. DecodeHandler answers with decode_succeeded or
 * decode_failed, and handleMessage either hands the result on or requests another frame. The
 * scanning flag gates both the frame cycle and the focus cycle.
 */
package com.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zxing.activity.CaptureActivity;
import com.zxing.camera.CameraManager;

import java.util.Vector;

import nornezo.app.android.R;

/**
 * Runs the scan loop on the main thread: each preview frame goes to the decode thread; a failed
 * frame asks for the next one, a decoded one goes to CaptureActivity.handleDecode and the loop
 * waits until restartPreviewAndDecode. The camera refocuses every moment while scanning.
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	/** True while frames are being decoded; false after a result and after quitting. */
	private boolean scanning;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		// The decode thread starts before any frame is requested, because getHandler waits for its
		// looper.
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		// The preview must be running first, since CameraManager drops frame and focus requests
		// while it is not.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// Once scanning is false, the delayed focus messages stop asking for more focus.
			if (scanning) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.decode_succeeded) {
			// Scanning is cleared before handleDecode, so no further frame is requested until
			// restartPreviewAndDecode.
			scanning = false;
			activity.handleDecode((Result) message.obj);
		} else if (message.what == R.id.decode_failed) {
			if (scanning) {
				// Only one frame is ever in flight, and each new one is requested after the
				// previous frame failed.
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}
		}
	}

	/** Stops the preview and the decode thread, waiting for it to end. */
	public void quitSynchronously() {
		// Scanning is cleared first, so focus or failure messages still in the queue request
		// nothing more.
		scanning = false;
		CameraManager.get().stopPreview();
		// The quit message ends the decode thread's looper, which lets join return.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// leave it ending on its own
		}
		// Results posted before the thread ended are dropped, so handleDecode is not called after
		// shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	/** Starts scanning again unless it is already running. */
	public void restartPreviewAndDecode() {
		if (!scanning) {
			scanning = true;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
