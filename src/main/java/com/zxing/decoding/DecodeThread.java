/*
 * Owns the MultiFormatReader and the looper that DecodeHandler runs on. The constructor fixes the
 * decode hints, run builds the handler on the new thread and opens the latch, and getHandler holds
 * its callers until that has happened. Callers must start the thread before asking for the
 * handler, or they wait forever.
 */
package com.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.zxing.activity.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, off the main thread. Without formats every format
 * zxing knows is tried.
 */
final class DecodeThread extends Thread {

	final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// An empty format list counts the same as none: POSSIBLE_FORMATS is left unset.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		// Without this hint, zxing guesses the text encoding itself.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
	}

	/** Waits until the thread's looper runs. */
	Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			// the handler is set by then in every normal run
		}
		return handler;
	}

	@Override
	public void run() {
		// The handler is built after Looper.prepare, so it binds to this thread's looper and not
		// the caller's.
		Looper.prepare();
		handler = new DecodeHandler(activity, reader);
		// The count drops only after the handler field is set, so a completed wait always sees it.
		handlerReady.countDown();
		Looper.loop();
	}
}
