/*
 * Shares one android.hardware.Camera through a static instance. init must run before get returns
 * anything but null, and openDriver must come before startPreview. Frame and focus requests are
 * dropped unless the preview is running. The previewing flag mirrors the preview state, so a
 * second startPreview or stopPreview does nothing. Results come back through the callback classes
 * to the Handler the caller passes.
 */
package com.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one back camera of the scan screen: opens it onto the preview surface, hands single preview
 * frames and auto-focus results to handlers, and takes the claim photos.
 */
public final class CameraManager {

	/**
	 * Only init assigns this field; get returns null until then.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Later calls keep the first context, whatever context they pass.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open returns the first back-facing camera, or null when the device has none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no back camera");
			}
			// In portrait the displayed image is turned 90 degrees. The frame bytes handed to
			// decoding keep the sensor's own orientation.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				camera.setDisplayOrientation(90);
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// Stopping first leaves previewing false, so the next openDriver and startPreview
			// begin from a clean state.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message: obj the YUV bytes, arg1 width, arg2 height. */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			// A one-shot callback delivers a single frame, so the decode loop must ask again after
			// each one.
			camera.setOneShotPreviewCallback(new PreviewFrameCallback(handler, message));
		}
	}

	/** Focuses once; message reaches handler a moment later, so the handler can ask again. */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			camera.autoFocus(new FocusCallback(handler, message));
		}
	}

	/**
	 * Takes two pictures one after the other; handler then gets their JPEG bytes as "imagebyte1"
	 * and "imagebyte2".
	 */
	public void takePhoto(Handler handler) {
		if (camera != null) {
			// Only the JPEG callback is given. PhotoCallback restarts the preview itself between
			// the two shots.
			camera.takePicture(null, null, new PhotoCallback(handler));
		}
	}
}
