/*
 * One callback object receives the JPEG data of two pictures taken in a row. The firstTaken flag
 * tells the first call from the second, and only the second call sends a message.
 */
package com.zxing.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Keeps the first picture, restarts the preview and takes the second; then sends both to the
 * handler as "imagebyte1" and "imagebyte2".
 */
class PhotoCallback implements Camera.PictureCallback {
	final Handler handler;
	private byte[] firstPicture;
	private boolean firstTaken;

	PhotoCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if (!firstTaken) {
			firstTaken = true;
			firstPicture = data;
			// The preview stops after a picture is taken, and the next takePicture needs it
			// running again.
			camera.startPreview();
			camera.takePicture(null, null, this);
			return;
		}
		// The message carries no what code; the handler reads both byte arrays from its data
		// bundle.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putByteArray("imagebyte1", firstPicture);
		bundle.putByteArray("imagebyte2", data);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
