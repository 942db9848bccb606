/*
 * Encrypts and decrypts with DES or triple DES and computes an 8-byte DES chained MAC, passing
 * data around as hex strings. encode pads text to a multiple of 8, encrypts it in ECB mode without
 * cipher padding through des, and hex-encodes the result with b2Hex. decode reverses this:
 * hexStringToBytes, then des, then it strips trailing zero bytes and trims spaces. The byte length
 * of the key string picks the algorithm inside des, so both directions must use the same key
 * string. Failures are printed and come back as null instead of being thrown.
 */
package nornezo.android.utils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 利用DES算法解密和加密.
 */
public class DesCrypto {

    public static List<String> stringCache = null;

    /**
     * Expects an uppercase digit, which hexStringToBytes ensures. A character outside 0-9/A-F
     * gives indexOf -1, which becomes 0xFF as a byte.
     */
    private static byte hexCharToNibble(char ch) {
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

    private static byte[] hexStringToBytes(String hexString) {
        // A single digit such as "A" becomes "0A" and yields one byte 0x0A. Any other odd length
        // loses its last digit to the integer division below, so "1F2" yields only 0x1F.
        hexString = hexString.length() == 1 ? "0" + hexString : hexString; // 不足两位前面补0
        final int nHexLength = hexString.length();
        final int nBinaryLength = nHexLength / 2;

        byte[] byteResult = new byte[nBinaryLength];
        // Uppercasing lets lowercase input work, including b2Hex's own lowercase output.
        final char[] ach = hexString.toUpperCase().toCharArray();

        for (int i = 0; i < nBinaryLength; i++) {
            // The high digit goes into the top four bits. For example, "3C" gives (3 << 4) | 12 =
            // 0x3C.
            byteResult[i] = (byte) ((hexCharToNibble(ach[2 * i]) << 4) | hexCharToNibble(ach[2 * i + 1]));
        }
        return byteResult;
    }

    /**
     * 将byte数组中的每个字节转成16进制.
     */
    public static java.lang.String b2Hex(byte[] buffer) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            // The mask stops sign extension, so byte -1 becomes "ff" rather than "ffffffff".
            String b = Integer.toHexString(buffer[i] & 0xFF);
            // Single-digit results are zero-prefixed so every byte takes exactly two characters;
            // 0x0A gives "0a".
            if (b.length() == 1) {
                hex.append("0" + b);
            } else {
                hex.append(b);
            }
        }
        return hex.toString();
    }

    /**
     * 解密.
     */
    public static String decode(String target, String pirvatekey) {
        String ret = null;
        try {
            // Uses the platform default charset. trim removes the spaces that encode(String)
            // added. If des fails it returns null, the byte overload then throws, and this method
            // returns null.
            ret = new String(decode(hexStringToBytes(target), pirvatekey))
                    .trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 解密.
     */
    public static byte[] decode(byte[] src, String pirvatekey) {
        // The IV is passed on but not used, because alg 0 selects ECB in des.
        byte[] icv = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00};
        src = DesCrypto.des(pirvatekey.getBytes(), src, false, 0, icv, 0);
        int padlen = 0;
        // Counts trailing 0x00 bytes to undo the zero fill from encode(byte[]). Zero bytes that
        // really belonged at the end of the plaintext are removed too.
        for (int i = src.length; src[i - 1 - padlen] == (byte) 0x00; padlen++) {
        }
        byte[] tmp = new byte[src.length - padlen];
        System.arraycopy(src, 0, tmp, 0, tmp.length);
        return tmp;
    }

    public static byte[] des(byte[] keyBca24, byte[] src, boolean isEnc,
                             int alg, byte[] iv, int pad) {
        try {
            KeySpec ks;
            String algorithm;
            // Keys longer than 8 bytes select triple DES. Keys of 8 bytes or fewer select single
            // DES, which reads the first 8 bytes, so a shorter key throws and the method returns
            // null.
            if (keyBca24.length > 8) {
                algorithm = "DESEDE";
                if (keyBca24.length == 16) {
                    byte[] key24 = new byte[24];
                    System.arraycopy(keyBca24, 0, key24, 0, 16);
                    // A 16-byte key is widened to 24 bytes by repeating its first 8 bytes, giving
                    // the key layout K1 K2 K1. Other lengths pass through unchanged, and
                    // DESedeKeySpec needs at least 24 bytes.
                    System.arraycopy(keyBca24, 0, key24, 16, 8);
                    keyBca24 = key24;
                }
                ks = new DESedeKeySpec(keyBca24);
            } else {
                algorithm = "DES";
                ks = new DESKeySpec(keyBca24);
            }
            SecretKey sk = SecretKeyFactory.getInstance(algorithm)
                    .generateSecret(ks);
            Cipher cipher = null;
            int encrypt = Cipher.ENCRYPT_MODE;
            if (!isEnc)
                encrypt = Cipher.DECRYPT_MODE;
            // alg 1 selects CBC with the given IV; any other value selects ECB. pad 1 selects
            // PKCS5; otherwise src must already be a multiple of 8 bytes.
            if (alg == 1) {
                if (pad == 1) {
                    cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
                } else {
                    cipher = Cipher.getInstance(algorithm + "/CBC/NoPadding");
                }
                cipher.init(encrypt, sk, new IvParameterSpec(iv));
            } else {
                if (pad == 1) {
                    cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
                } else {
                    cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
                }
                cipher.init(encrypt, sk, new SecureRandom());
            }
            src = cipher.doFinal(src);
        } catch (Exception e) {
            System.err.println("DES算法出错");
            e.printStackTrace();
            // Every failure, whether a bad key length, an unaligned input or a bad ciphertext,
            // comes back to the caller as null.
            return null;
        }
        return src;
    }

    /**
     * 加密.
     */
    public static String encode(String target, String privatekey) {

        // Pads with spaces counted in characters. For example, "123qwe" has 6 characters, gets 2
        // spaces and becomes 8, which yields 16 hex characters. Multibyte characters are aligned
        // again by the byte overload.
        int r = target.length() % 8;
        if (r != 0) {
            target += "        ".substring(0, 8 - r);
        }

        String result = null;
        try {
            result = b2Hex(encode(target.getBytes(), privatekey)
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加密.
     */
    public static byte[] encode(byte[] src, String pirvatekey) {
        // NoPadding needs whole 8-byte blocks. For example, 13 bytes gives r = 5, so 3 zero bytes
        // are appended to reach 16.
        int r = src.length % 8;
        if (r != 0) {// 如果不是8的倍数，需要补齐
            byte[] newSrc = new byte[src.length + 8 - r];
            System.arraycopy(src, 0, newSrc, 0, src.length);
            System.arraycopy(new byte[8], 0, newSrc, src.length, 8 - r);
            src = newSrc;
        }
        byte[] icv = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00};

        // ECB mode with no cipher padding, matching decode(byte[], String).
        return des(pirvatekey.getBytes(), src, true, 0, icv, 0);
    }

    // 此方法不需要字符串长度必须是8的倍数
    public static byte[] genDesMac(byte[] msg, String key) {
        byte[] ret = null;
        try {
            key.getBytes("utf-8");
            byte[] key2 = key.getBytes();
            byte[] desKey = new byte[8];
            // desKey is filled from the first 8 key bytes only when the key is longer than 8
            // bytes.
            if (key2.length > 8) {
                System.arraycopy(key2, 0, desKey, 0, 8);
            }
            int r = msg.length % 8;
            byte[] icv = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00,
                    (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                    (byte) 0x00};
            byte[] temp = new byte[8];
            byte[] data = new byte[8];

            if (r != 0) {// 如果不是8的倍数，需要补齐
                byte[] newMsg = new byte[msg.length + 8 - r];
                System.arraycopy(msg, 0, newMsg, 0, msg.length);
                System.arraycopy(icv, 0, newMsg, msg.length, 8 - r);
                msg = newMsg;
            }
            System.arraycopy(icv, 0, temp, 0, 8);

            // Chains each 8-byte block: temp = DES(temp XOR block). For example, a 10-byte message
            // is zero-filled to 16 bytes and takes two rounds. An empty message skips the loop and
            // returns the initial block.
            for (int i = 0; i < msg.length; i += 8) {
                System.arraycopy(msg, i, data, 0, 8);
                for (int j = 0; j < 8; j++) {
                    temp[j] = (byte) (temp[j] ^ data[j]);
                }
                // Single-DES ECB on one block. If des returns null, the copy below throws and the
                // method returns null.
                temp = des(desKey, temp, true, 0, null, 0);
                System.arraycopy(temp, 0, data, 0, 8);
                System.arraycopy(data, 0, temp, 0, 8);
            }
            ret = temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Encodes the message as UTF-8 and hex-encodes the 8-byte MAC into 16 characters.
     */
    public static String getDesMac(String message, String key) {
        byte[] messageBytes = null;
        try {
            messageBytes = message.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] mac = DesCrypto.genDesMac(messageBytes, key);
        return b2Hex(mac);
    }


    /**
     * Round-trip demo. The 16-character key takes the triple DES path in des.
     */
    public static void main(String[] args) {
        String key = "1111111111111111";
        String rs = DesCrypto.encode("123qwe", key);
        System.out.println("ENC:" + rs);
        String decrypted = DesCrypto.decode(rs, key);
        System.out.println("DECODE:" + decrypted);
    }
}
