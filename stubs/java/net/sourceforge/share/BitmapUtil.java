/*
 * Stand-in for the share SDK's bitmap helper (outside code, not served by any registry here; the
 * first commit calls it also as net.sourceforge.a.b and net.sourceforge.util.BitmapUtil).
 * Turns a bitmap into PNG bytes for a WeChat thumbnail, recycling the bitmap when asked.
 */
package net.sourceforge.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
