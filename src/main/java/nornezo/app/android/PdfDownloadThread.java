package nornezo.app.android;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads the policy file, saving to external storage when it is writable and to the app cache
 * otherwise.
 */
class PdfDownloadThread extends Thread {
	final InsuranceDetailView owner;	
	private final String url;

	PdfDownloadThread(InsuranceDetailView ownerActivity, String downloadPath) {
		this.owner = ownerActivity;
		this.url = downloadPath;
	}

	/* start a new thread to download the policy PDF */
	@Override
	public void run() {
		try {
			/* create a HTTP GET and Response object */
			HttpGet httpGet = new HttpGet(this.url);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity entity = httpResponse.getEntity();

			/* get the file size */
			long fileSize = entity.getContentLength();
			/* make a manual file size in case of we cannot get from server */
			if (fileSize == -1) {
				// Used when the server sends no Content-Length (-1), so the percentage still has a
				// divisor.
				fileSize = 261160L;
			}
			/* start downloading the file */
			InputStream inputStream = entity.getContent();
			FileOutputStream fileOutputStream = null;
			/* check if we can write to SD card or not */
			if (inputStream != null) {
				// External storage is used only when mounted read-write. Read-only or absent
				// storage falls back to getCacheDir().
				String state = Environment.getExternalStorageState();
				/* set the default state and flags */
				boolean mExternalStorageAvailable = false;
				boolean mExternalStorageWriteable = false;

				/* check if we can read and write from SD card */
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					/* we can read and write the media */
					mExternalStorageAvailable = mExternalStorageWriteable = true;
				} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
					/* we can only read the media */
					mExternalStorageAvailable = true;
					mExternalStorageWriteable = false;
				} else {
					/* can neither read nor write, use memory instead */
					mExternalStorageAvailable = mExternalStorageWriteable = false;
				}
				/* if we can write SD card, store the PDF to SD card */
				if (mExternalStorageAvailable && mExternalStorageWriteable) {
					/* create a directory called instony in the SD card */
					this.owner.downloadFile = new File(Environment
							.getExternalStorageDirectory() + "/instony");
					/* in case of the folder does not exist, create it */
					if (!this.owner.downloadFile.exists()) {
						// mkdir creates only the last level; its parent is the external storage
						// root. The file name comes from owner.extraInfo.
						this.owner.downloadFile.mkdir();
					}
					/* format filename and file path */
					this.owner.downloadFile = new File(Environment
							.getExternalStorageDirectory() + "/instony/",
							this.owner.extraInfo);
				} else {
					/* get the cache folder */
					this.owner.downloadFile = new File(this.owner.getCacheDir(),
							this.owner.extraInfo);
				}

				/* start downloading to SD card or memory cache */
				fileOutputStream = new FileOutputStream(this.owner.downloadFile);
				/* maintain the 1K buffer and initialize the counters */
				byte[] buffer = new byte[1024];
				int len = 0;
				// len is the byte count of one chunk and numread the running total, e.g. 2048 of
				// 4096 bytes shows 50.
				int numread = 0;
				/* start reading from the memory of download result */
				while ((len = inputStream.read(buffer)) != -1) 
				{
					/* write to the file stream */
					fileOutputStream.write(buffer, 0, len);
					/* update the numread counter */
					numread += len;
					/* update the progress text with the percentage */
					this.owner.showDownloadProgress(numread * 100 / fileSize);
					/* check if the user cancel the download progress */
					if(this.owner.isFinishing) {
						/* call the handler to show the download cancel message */
						this.owner.refreshHandler.sendEmptyMessage(0);
						fileOutputStream.close();
						httpGet.abort();
						return;
					}
				}
			}

			/* flush the file stream and output the data */
			fileOutputStream.flush();
			/* close file stream */
			if (fileOutputStream != null) 
			{
				// finishOrRefresh runs only when the copy completes without an exception.
				fileOutputStream.close();
			}
			/* close the input stream */
			inputStream.close();
			/* post the download done event to the download handler */
			this.owner.finishOrRefresh();
		} 
		catch (ClientProtocolException e) 
		{
			// Every failure posts to refreshHandler, the same handler the cancel check uses.
			this.owner.refreshHandler.sendEmptyMessage(0);
		} 
		catch (IOException e) 
		{
			this.owner.refreshHandler.sendEmptyMessage(0);
		}
		catch (Exception e) 
		{
			this.owner.refreshHandler.sendEmptyMessage(0);
		}
	}
}
