/*
 * Logging front end gated by the shared static switch enabled. Null or empty messages are always
 * dropped, because TextUtils.isEmpty returns true for both. The single-argument variants log under
 * the fixed tag "way", and error just delegates to e.
 */
package nornezo.android.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * Public and static, so one assignment turns logging on or off for every caller in the
     * process.
     */
    public static boolean enabled = true;

    public static void v(String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.v("way", message);
    }

    public static void d(String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.d("way", message);
    }

    public static void i(String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.i("way", message);
    }

    public static void e(String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.e("way", message);
    }

    public static void error(String message) {
        e(message);
    }

    public static void v(String tag, String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.i(tag, message);
    }

    public static void i(String tag, String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.i(tag, message);
    }
}
