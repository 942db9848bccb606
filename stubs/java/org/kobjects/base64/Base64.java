/*
 * Stand-in for kObjects' Base64 (outside code, not served by any registry here).
 * Handed on to android.util.Base64, on one line.
 */
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
