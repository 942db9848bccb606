/*
 * Splits the raw answer on ';' and takes the braced value of the resultStatus and result parts.
 * memo and any other part are ignored, and a part that is missing leaves its field null.
 */
package nornezo.android.alipay;

/**
 * Alipay's answer to a payment, "resultStatus={9000};memo={...};result={...}". resultStatus 9000
 * is paid, 8000 still being confirmed, anything else not paid (6001 cancelled).
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result".
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	/** The text between "key={" and the last "}" of one part. */
	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		// For example, with "resultStatus={9000}" the prefix is 14 characters long, so the value
		// is "9000".
		return part.substring(prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
