/*
 * Stand-in for Umeng share's Log helper (outside SDK, not served by any registry here).
 * Hands the line to Android's log.
 */
package com.umeng.socialize.utils;

public class Log {

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
