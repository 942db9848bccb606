/*
 * Stand-in for the pay SDK sample's MD5 helper (outside code, not served by any registry here).
 * The MD5 of the bytes as 32 lower-case hex digits, on the JDK's MessageDigest.
 */
package net.sourceforge.md5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String getMessageDigest(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
