/*
 * Produces the Base64 RSA signature that goes with an Alipay order string, using only
 * java.security and Android's Base64.
 */
package nornezo.android.alipay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs Alipay order strings: SHA1 with RSA over the UTF-8 bytes, with a PKCS8 private key given
 * in Base64, the signature returned in Base64 on one line.
 */
public class SignUtils {

	public static String sign(String content, String privateKey) {
		try {
			// The key text must be Base64 of PKCS8-encoded bytes; a key that does not parse
			// surfaces as a GeneralSecurityException.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Checked crypto failures become an unchecked exception, so a caller never receives a
			// null signature.
			throw new IllegalStateException("cannot sign with the RSA private key", e);
		}
	}
}
