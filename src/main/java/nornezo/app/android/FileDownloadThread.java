/*
 * Downloads a URL on a background thread into a file owned by DocumentDetails, reporting progress
 * and then completion or failure back to it. The file goes in a folder on external storage when
 * that is mounted writable, and in the app's cache directory otherwise; in both cases it is named
 * by downloadFileName. The copy loop checks isSent after each chunk, so a cancel from the progress
 * dialog stops it.
 */
package nornezo.app.android;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class FileDownloadThread extends Thread {
    final DocumentDetails documentDetails;
    private final String url;

    FileDownloadThread(DocumentDetails documentDetails, String str) {
        this.documentDetails = documentDetails;
        this.url = str;
    }

    @Override
    public void run() {
        try {
            boolean storagePresent = true;
            int downloaded = 0;
            HttpEntity entity = new DefaultHttpClient().execute(new HttpGet(this.url)).getEntity();
            long contentLength = entity.getContentLength();
            // A length of -1 means the server sent none. The fixed fallback keeps the percentage
            // division off -1, though the percentage can then pass 100 for larger files.
            if (contentLength == -1) {
                contentLength = 261160;
            }
            InputStream content = entity.getContent();
            FileOutputStream outputStream = null;
            if (content != null) {
                String externalStorageState = Environment.getExternalStorageState();
                boolean writable;
                // Read-only media and any other storage state both send the file to the cache
                // directory.
                if ("mounted".equals(externalStorageState)) {
                    writable = true;
                } else if ("mounted_ro".equals(externalStorageState)) {
                    writable = false;
                } else {
                    writable = false;
                    storagePresent = false;
                }
                if (storagePresent && writable) {
                    // The folder is created first, because FileOutputStream does not create
                    // missing parent directories. pdfFile is then repointed at the file inside
                    // that folder.
                    this.documentDetails.pdfFile = new File(Environment.getExternalStorageDirectory() + "/instony");
                    if (!this.documentDetails.pdfFile.exists()) {
                        this.documentDetails.pdfFile.mkdir();
                    }
                    this.documentDetails.pdfFile = new File(Environment.getExternalStorageDirectory() + "/instony/", this.documentDetails.downloadFileName);
                } else {
                    this.documentDetails.pdfFile = new File(this.documentDetails.getCacheDir(), this.documentDetails.downloadFileName);
                }
                outputStream = new FileOutputStream(this.documentDetails.pdfFile);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = content.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    downloaded += read;
                    // Progress is a whole percent from integer division. For example, 5120 of
                    // 10240 bytes gives 512000 / 10240 = 50.
                    this.documentDetails.updateDownloadProgress(downloaded * 100 / contentLength);
                    // A cancel leaves the loop after the current chunk is written and then takes
                    // the same close and done steps as a normal end.
                    if (this.documentDetails.isSent.booleanValue())
                        break;
                }
            }
            outputStream.flush();
            if (outputStream != null) {
                outputStream.close();
            }
            content.close();
            // Done is reported only after the streams close; any exception above reports a failure
            // instead.
            this.documentDetails.notifyDownloadDone();
        } catch (ClientProtocolException e) {
            // Every failure, whether network or file, sends the same empty message to
            // downloadFailHandler, so that handler cannot tell the causes apart.
            this.documentDetails.downloadFailHandler.sendEmptyMessage(0);
        } catch (IOException e2) {
            this.documentDetails.downloadFailHandler.sendEmptyMessage(0);
        } catch (Exception e3) {
            this.documentDetails.downloadFailHandler.sendEmptyMessage(0);
        }
    }
}
