/*
 * Fetches the APK with an HTTP GET and streams it to a file, reporting progress and completion
 * through ApkDownloader. The file goes to external storage when it is mounted read-write, and to
 * the app cache directory otherwise. It is named after the last URL segment. Every failure, and a
 * cancel seen during the loop, sends an empty message to errorHandler, which ends the process.
 */
package nornezo.android.tools;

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

class DownloadThread extends Thread {
	
	final ApkDownloader outer;
	private final String url;
	
	DownloadThread(ApkDownloader outer, String url) {
		this.outer = outer;
		this.url = url;
	}
	
	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(getRequest);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				
				// 判断外部SD卡是否可用，如果可用存外部sd卡中否则放入缓存目录
				boolean canUseExternalSD = false;
				String state = Environment.getExternalStorageState();
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					// We can read and write the media
					canUseExternalSD = true;
				} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
					// We can only read the media
					canUseExternalSD = false;
				} else {
					// Something else is wrong. It may be one of many other
					// states, but all we need to know is we can neither read
					// nor write
					canUseExternalSD = false;
				}
				
				// Example: a URL ending in /files/demo.apk gives demo.apk. Everything after the
				// last slash, including a query, becomes part of the name.
				outer.fileName = url.substring(url.lastIndexOf('/') + 1);
				if (!canUseExternalSD) {
					outer.apkFile = new File(outer.activity.getApplicationContext().getCacheDir(), outer.fileName);
				} else {
					outer.apkFile = new File(
							Environment
									.getExternalStorageDirectory(),
							outer.fileName);
				}
				fileOutputStream = new FileOutputStream(outer.apkFile);
				byte[] buf 
					= new byte[1024];
				int ch 
					= -1;
				int count 
					= 0;
				// Reads up to 1024 bytes per pass and writes exactly the ch bytes that were read.
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
					// The long cast avoids int overflow, since 30,000,000 bytes times 100 exceeds
					// the int range. With length 2048, the first full chunk gives 1024 * 100 /
					// 2048 = 50.
					outer.updateProgress((long) count * 100 / length);
					
					// Cancel is checked only after a chunk is written, so one more chunk may land
					// after the click.
					if (outer.cancelled) {
						outer.errorHandler.sendEmptyMessage(0);
						fileOutputStream.close();
						return;
					}
				}	//while		
			}	//if
			
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			
			// Reached on the download thread once the file is closed; installation then runs
			// through installHandler.
			outer.notifyDownloadFinished();
		}  catch (ClientProtocolException e) {
			// Every failure path sends the same message as a cancel.
			outer.errorHandler.sendEmptyMessage(0);
		} catch (IOException e) {
			outer.errorHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			outer.errorHandler.sendEmptyMessage(0);
		}
	}
}
