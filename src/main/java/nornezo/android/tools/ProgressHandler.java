/*
 * Updates the download dialog text on the ApkDownloader looper thread.
 */
package nornezo.android.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	
	final ApkDownloader outer;
	
	ProgressHandler(ApkDownloader outer) {
		this.outer = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		// The key must match the one written in updateProgress; a missing key yields null.
		String messageText = b.getString("downMessage");
		outer.progressDialog.setMessage(messageText);
	}
}
