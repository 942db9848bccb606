/*
 * Static helpers that pass text and a caller-supplied key straight to DesCrypto.encode and decode;
 * the class keeps no state.
 */
package nornezo.app.android;

import nornezo.android.utils.DesCrypto;

/**
 * 加密/解密 of the claim texts with a given key (DES, as hex), e.g. Utils.EncryptKey.
 */
class YMMemberId {

	/**
	 * 加密.
	 */
	static String getJiaMiByMiYao(String text, String key) {
		return DesCrypto.encode(text, key);
	}

	/**
	 * 解密; null when the text does not decode.
	 */
	static String getMiyaoByJmid(String text, String key) {
		return DesCrypto.decode(text, key);
	}
}
