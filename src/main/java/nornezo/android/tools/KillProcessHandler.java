/*
 * Ends the app's own process on any message it receives; DownloadThread sends one for both
 * download failures and cancels.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

class KillProcessHandler extends Handler {
	
	final ApkDownloader outer;
	
	KillProcessHandler(ApkDownloader outer) {
		this.outer = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Process.killProcess(Process.myPid());
	}
}
