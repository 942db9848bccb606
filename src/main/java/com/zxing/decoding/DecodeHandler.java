/*
 * Runs on the decode thread's looper. A decode message carries the frame bytes and size from
 * PreviewFrameCallback; the frame is binarized and read by the shared MultiFormatReader, and the
 * outcome is posted back to the activity's current handler. A quit message ends the loop.
 */
package com.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.activity.CaptureActivity;

import nornezo.app.android.R;

/**
 * On the decode thread: reads a barcode from one YUV preview frame (its whole area) and answers
 * the activity's handler with decode_succeeded (the Result) or decode_failed.
 */
final class DecodeHandler extends Handler {

	final CaptureActivity activity;
	private final MultiFormatReader reader;

	DecodeHandler(CaptureActivity activity, MultiFormatReader reader) {
		this.activity = activity;
		this.reader = reader;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// This ends Looper.loop in DecodeThread.run, so the thread finishes and
			// quitSynchronously's join returns.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			// The crop is the full frame, from (0, 0) to width by height, and the image is not
			// mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			// decodeWithState reuses the hints set once in DecodeThread instead of setting them
			// again for each frame.
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// nothing readable in this frame
		} finally {
			// The reset runs on both success and failure, so no reader state carries over to the
			// next frame.
			reader.reset();
		}
		Handler target = activity.getHandler();
		// With no handler to answer, the outcome is dropped and no further frame is requested.
		if (target == null) {
			return;
		}
		if (result != null) {
			Message.obtain(target, R.id.decode_succeeded, result).sendToTarget();
		} else {
			Message.obtain(target, R.id.decode_failed).sendToTarget();
		}
	}
}
