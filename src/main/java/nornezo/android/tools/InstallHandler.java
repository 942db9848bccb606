/*
 * Runs on the ApkDownloader looper once the download completes. It closes the progress dialog
 * before installApk starts the installer and finishes the activity.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Message;

class InstallHandler extends Handler {
	
	final ApkDownloader outer;
	
	InstallHandler(ApkDownloader outer) {
		this.outer = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		outer.progressDialog.cancel();
		outer.installApk();		
	}
}
