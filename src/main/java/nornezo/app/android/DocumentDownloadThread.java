/*
 * Downloads a fixed claim document in the background. It streams the HTTP body in 1 KB chunks into
 * a file on external storage, or into the app cache when storage is not writable, and passes a
 * percent figure to the claim screen after each chunk. The loop stops early once the claim
 * screen's finished flag is set. Completion calls finishOrNotify, while a cancel or any exception
 * sends an empty message 0 to openHandler.
 */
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

class DocumentDownloadThread extends Thread {
    final Claim claim;

    DocumentDownloadThread(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void run() {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("http://www.insurance-app.example/download/InsTravelQianlixing/Claims.doc");
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            // getContentLength returns -1 when the server sends no length.
            long l = httpEntity.getContentLength();
            // 长度未知时按默认大小计算进度
            if (l == -1L) {
                // Worked example: with the fallback 261160 and 130580 bytes read, progress is
                // 130580 * 100 / 261160 = 50.
                l = 261160L;
            }
            InputStream inputStream = httpEntity.getContent();
            FileOutputStream fileOutputStream = null;
            if (inputStream != null) {
                boolean canRead = false;
                boolean canWrite = false;

                String storageState = Environment.getExternalStorageState();
                // Only a read-write mount uses external storage; a read-only mount falls back to
                // the cache directory, just as an absent card does.
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    canRead = true;
                    canWrite = true;
                } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
                    canRead = true;
                    canWrite = false;
                } else {
                    canRead = false;
                    canWrite = false;
                }
                if (canRead && canWrite) {
                    // The directory is created first so that the output stream can open a file
                    // inside it; the field is then replaced by the file itself, named by
                    // claim.fileName.
                    this.claim.downloadFile = new File(Environment.getExternalStorageDirectory() + "/instony");
                    if (!this.claim.downloadFile.exists())
                        this.claim.downloadFile.mkdir();
                    this.claim.downloadFile = new File(Environment.getExternalStorageDirectory() + "/instony/", this.claim.fileName);
                } else {
                    this.claim.downloadFile = new File(this.claim.getCacheDir(), this.claim.fileName);
                }
                fileOutputStream = new FileOutputStream(this.claim.downloadFile);
                byte[] buffer = new byte[1024];
                int i1 = 0;
                while (true) {
                    int i = inputStream.read(buffer);
                    if (i == -1)
                        break;
                    fileOutputStream.write(buffer, 0, i);
                    i1 += i;
                    // Progress uses the running total, not the chunk size, so the value passed
                    // only rises.
                    this.claim.showDownloadProgress(i1 * 100 / l);
                    // Checked after the chunk is written, so a cancel keeps the bytes read so far
                    // in the file and ends the thread after closing both streams.
                    if (this.claim.finished) {
                        fileOutputStream.close();
                        inputStream.close();
                        this.claim.openHandler.sendEmptyMessage(0);
                        return;
                    }
                }
            }
            fileOutputStream.flush();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            inputStream.close();
            // Reached only when the stream ends without a cancel.
            this.claim.finishOrNotify();
            return;
        } catch (ClientProtocolException e) {
            // Every failure ends the same way as a cancel, with message 0 sent to openHandler.
            this.claim.openHandler.sendEmptyMessage(0);

            return;
        } catch (IOException e) {
            this.claim.openHandler.sendEmptyMessage(0);

            return;
        } catch (Exception e) {
            this.claim.openHandler.sendEmptyMessage(0);
        }
    }
}
