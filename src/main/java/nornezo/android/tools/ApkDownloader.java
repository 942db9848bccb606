/*
 * Downloads an APK on a background thread and then opens the system installer for it.
 * startDownload builds a spinner dialog with a cancel button, and download shows it and starts
 * DownloadThread. That thread fills in fileName and apkFile and reports through three Handlers
 * bound to the thread that created this object. ProgressHandler updates the dialog text,
 * InstallHandler closes it and calls installApk, and KillProcessHandler ends the process on any
 * error or cancel.
 */
package nornezo.android.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class ApkDownloader {
	/**
	 * Set by CancelClickListener, polled by DownloadThread after every chunk and by
	 * notifyDownloadFinished; startDownload resets it.
	 */
	boolean cancelled = false;
	
	Handler progressHandler = new ProgressHandler(this);
	String fileName;
	Handler errorHandler = new KillProcessHandler(this);
	File apkFile;
	
	Handler installHandler = new InstallHandler(this);
	
	Activity activity;
	ProgressDialog progressDialog;
	private String url;
	
	public ApkDownloader(Activity activity, ProgressDialog progressDialog, String url) {
		
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.url = url;
	}
	
	void updateProgress(long n) {
		String nStr = String.valueOf(n);
		// n is a whole percent, so 50 gives the text for 50 %. The Bundle key below must match the
		// one ProgressHandler reads.
		String message = "已下载 " + nStr + " %";
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("downMessage", message);
		msg.setData(data);
		
		progressHandler.sendMessage(msg);
	}
	
	void notifyDownloadFinished() {
		
		// Runs on the download thread; after a cancel it finishes the activity instead of
		// installing.
		if (!cancelled) {
			Message msg = new Message();
			installHandler.sendMessage(msg);
		} else {
			activity.finish();
		}		
	}
	
	void download(String url) {
		progressDialog.show();		
		Thread t = new DownloadThread(this, url);
		t.start();
	}
	
	void installApk() {
		Intent installApk = new Intent(Intent.ACTION_VIEW);
		installApk.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		activity.startActivity(installApk);
		activity.finish();
	}
	
	public void startDownload() {
		// Replaces any dialog given to the constructor, so download always shows this one.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消下载", new CancelClickListener(this));
		progressDialog.setTitle("正在下载");
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		cancelled = false;
		
				
		this.download(url);
	}
	
}
