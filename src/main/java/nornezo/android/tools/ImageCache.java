/*
 * Keeps downloaded images as files in an InstonyImageCache folder, keyed by the last URL segment.
 * The folder sits under external storage when it is mounted and under the app cache directory
 * otherwise. getImage and getSplashImage decode a cached file and refresh its timestamp.
 * saveBitmap and saveHeadBitmap write new entries only when at least 5 MB is free. SplashFileExist
 * asks the server whether a cached file still matches and stores the Date and Content-Length
 * headers in fields, which updateFileTime later reads. One instance therefore carries state
 * between these calls.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BufferedHeader;

import nornezo.android.utils.Utils;

public class ImageCache {

	private Context context;
	/**
	 * Compared with file timestamps in SplashFileExist, and written as the file time by
	 * updateFileTime once a Date header has been seen.
	 */
	private long cacheTime;
	private String dateHeader, lastModifiedText;
	private String expectedSize;

	/* Initialization */
	public ImageCache(Context context) {

		this.context = context;
	}

	/* Fetching status from the cache */
	private int availableSpaceMb() {

		StatFs stat = new StatFs(storageRoot());
		// Free blocks times block size, in MiB, truncated. For example, 2000 blocks of 4096 bytes
		// give 2000 * 0.00390625 = 7.8, returned as 7.
		return (int) (stat.getAvailableBlocks() * ((double) stat.getBlockSize() / (1024 * 1024)));
	}

	private String cacheFileName(String url) {
		String cacheName = "";
		// split drops trailing empty strings, so a URL ending in a slash uses the segment before
		// it.
		String[] path = url.split("/");
		// Example: .../img/share.png gives share plus .png, that is share.png. Any other URL, such
		// as .../a/logo.jpg, gives logo.jpg.cache.
		if (url.contains("share.png")) {
			cacheName = path[path.length-1].substring(0, path[path.length-1].length()-4);
			cacheName = cacheName + ".png";
		} else {
			cacheName = path[path.length-1] + ".cache";
		}
		
		return cacheName;
	}

	private String cacheDir() {

		return storageRoot() + "/" + "InstonyImageCache";
	}

	private String storageRoot() {

		File root;
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            root=Environment.getExternalStorageDirectory();
        }
        else
        {
        	 root = context.getCacheDir();
        }

		// With no root, cacheDir becomes /InstonyImageCache at the filesystem root.
		return root != null ? root.toString() : "";
	}
	
	
	/**
	 * Performs a blocking GET on the calling thread, so it must run where network access is
	 * allowed.
	 */
	public boolean SplashFileExist(String url){
		
		String filename = cacheDir() + "/" + cacheFileName(url);
		File file = new File(filename);
		long filesize = file.length();
		long fileTime = file.lastModified();

		// 访问网络获取图片的响应头

		HttpGet httpGet = new HttpGet(url);	
		HttpClient httpClient = new DefaultHttpClient();  	
        HttpResponse httpResponse;  
        
         
        Header[] headers = null;
		try {
			
			// Only the headers are used. The fields set below are overwritten on each successful
			// call and keep their old values when the request throws.
			httpResponse = httpClient.execute(httpGet);
			headers = httpResponse.getAllHeaders();
			
			Header dateHead = httpResponse.getFirstHeader("Date");
			Header contentHead = httpResponse.getFirstHeader("Content-Length");
			dateHeader = dateHead != null ? dateHead.getValue() : null;
			expectedSize = contentHead != null ? contentHead.getValue() : null;
			
			if (dateHeader != null) {
			try {
				// Parses the HTTP date form with Locale.US so that English day and month names
				// match. On a parse error, lastModifiedText keeps its previous value.
				Date m = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
	                    Locale.US).parse(dateHeader);
				lastModifiedText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(m);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			}

        } catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // True only when the file exists, is newer than cacheTime, and its byte length equals
        // Content-Length as text. A 5120-byte file matches "5120"; a missing header leaves
        // expectedSize null, and the check fails.
        if (file.exists() == true
        		&& (fileTime > cacheTime) 
        		&& (String.valueOf(filesize).equals(expectedSize)) 
        		) {        	
          	return true;			
        }
			
		return false;
	}

	/* Loading of images */
	public Bitmap getImage(String url, int inSampleSize) {
		/*
		 * This method expects full url and perform all checks if the cached
		 * image is available and returns cached image.
		 */
		String filename = cacheDir() + "/" + cacheFileName(url);
		File file = new File(filename);		

		if (file.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel, and an inSampleSize of 2 halves each side, so a
			// 400x400 image decodes to 200x200 in 80,000 bytes.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
			
			Bitmap img = BitmapFactory.decodeFile(filename, options);
			if (img != null) {
				// Refreshes the timestamp on every hit; updateFileTime decides which time is
				// written.
				updateFileTime(filename);
				return img;
			}
			// A file that no longer decodes is deleted, so the next request treats the image as
			// not cached.
			file.delete();
		}

		return null;
	}
	
	/* Loading of images */
	public Bitmap getSplashImage(String url, int inSampleSize) {
		/*
		 * This method expects full url and perform all checks if the cached
		 * image is available and returns cached image.
		 */
		String filename = cacheDir() + "/" + cacheFileName(url);
		File file = new File(filename);		

		if (file.exists()) {

			// Same decode and cleanup steps as getImage, for the same file name.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
			
			Bitmap img = BitmapFactory.decodeFile(filename, options);
			if (img != null) {
				updateFileTime(filename);
				return img;
			}
			file.delete();
		}

		return null;
	}
	
	public String getfilePath(String url) {
		/*
		 * This method expects full url and returns the path of the cached
		 * file, or an empty string if it is not cached.
		 */
		String filename = cacheDir() + "/" + cacheFileName(url);
		File file = new File(filename);

		if (file.exists()) {

			return file.getPath();

		}

		// An empty string, not null, marks a miss.
		return "";
	}

	/* Store image in the cache */
	public String saveBitmap(Bitmap bitmap, String url, int quality) {

		String dstFilePath = cacheDir() + "/" + cacheFileName(url);
		// bitmap is only checked for null. The bytes stored come from a new request to url.
		if (bitmap == null) {
			return "";
		}

		int availableSpace = availableSpaceMb();

		// Do not cache when less than 5 MB of space is available
		int bitmapSize = 5;
		// Example: 4 MB free skips caching and returns an empty string, while 5 MB or more
		// proceeds.
		if (bitmapSize > availableSpace) {
			return "";
		}

		String filename = cacheFileName(url);
		String cacheDir = cacheDir();
		File cacheDirFile = new File(cacheDir);
		
		if(!cacheDirFile.exists()){
			cacheDirFile.mkdirs();
		}
		
		File file = new File(cacheDir + "/" + filename);
		try {
			// createNewFile does nothing when the file already exists.
			file.createNewFile();
			URL imageUrl = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			imageUrl = new URL(url);
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			// 把读到的图片内容写到本地上来
			Utils.writeImage(file.toString(), is);
			is.close();
			conn.disconnect();

		} catch (Exception e) {

			// A failed download returns null here, while the early exits above return an empty
			// string, so callers must handle both.
			return null;
		}

		return dstFilePath;
	}
	
	public String saveHeadBitmap(Bitmap bitmap, String url, int quality) {

		if (bitmap == null) {
			return "";
		}

		int availableSpace = availableSpaceMb();

		// Do not cache when less than 5 MB of space is available
		int bitmapSize = 5;
		if (bitmapSize > availableSpace) {
			return "";
		}

		String filename = cacheFileName(url);
		String cacheDir = cacheDir();
		File cacheDirFile = new File(cacheDir);
		
		if(!cacheDirFile.exists()){
			cacheDirFile.mkdirs();
		}
		
		File file = new File(cacheDir + "/" + filename);
		try {
			file.createNewFile();
			OutputStream outStream = new FileOutputStream(file);
			// Always writes JPEG at the given quality, which Bitmap.compress takes in the range 0
			// to 100, whatever the source format.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream); // Compress saved image to JPEG with given quality
			outStream.flush();
			outStream.close();

		} catch (FileNotFoundException e) {
			
			return "";
			
		} catch (IOException e) {
			
			return "";
		}

		// Returns the written path, or an empty string for a null bitmap, low space or a write
		// failure.
		return file.getPath();
	}

	public void updateFileTime(String filename) {

		File file = new File(filename);
		// Always sets the current time first. When SplashFileExist has seen a Date header, that
		// time is then replaced by cacheTime.
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);		
		if (dateHeader == null) {
			file.setLastModified(newModifiedTime); 
		} else {
			file.setLastModified(cacheTime); 
		}
	}

}
