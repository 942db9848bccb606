/*
 * Wraps the /data/mobi/ calls in one form-posting helper. Each public method names its endpoint
 * and lists its fields as name-value pairs. post builds the form, runs the request synchronously
 * through the shared OkHttp client and turns every failure into an empty string.
 */
package nornezo.app.android;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;

/**
 * 移动端接口: the claim-photo and friend-image calls. Each posts its arguments as form fields to
 * Parameters.getHttpClientUrl() + "/data/mobi/" + its name and waits for the answer, so callers run
 * it on their own threads. The answer comes back as the server wrote it, and "" when the server
 * cannot be reached or answers an error status (callers take "" as a network error).
 */
class AuthenticationMobi {

	/**
	 * fields holds name, value, name, value...; a null value goes as "".
	 */
	private static String post(Context context, String method, String... fields) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		// The loop steps by two and stops while a full pair remains, so an odd trailing name is
		// dropped; initClaimImage passes no fields and sends an empty form.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
		}
		Request request = new Request.Builder()
				.url(Parameters.getHttpClientUrl() + "/data/mobi/" + method)
				.post(form.build())
				.build();
		try {
			// execute blocks until the answer arrives, so post must not be called on the UI
			// thread.
			Response response = OkHttpManager.getOkHttpManager(context).OkHttpNewCall(request).execute();
			if (!response.isSuccessful()) {
				// The unread body is closed so the connection is released before the error value
				// is returned.
				response.body().close();
				return "";
			}
			// string() reads the whole body into memory and closes it.
			return response.body().string();
		} catch (Exception e) {
			// Any exception, a failed read of the body included, becomes the same empty string as
			// an error status.
			return "";
		}
	}

	/**
	 * A friend's large head image: {"message":"success","friend":{"bigprotrait":base64}}, or a
	 * message containing "none" when the friend has none.
	 */
	static String getFriendPartail(String token, String jmMemberId, String friendMemberId, Context context) {
		// The caller's id is sent as memberId next to the token, and the other member's id as
		// friendMemberId.
		return post(context, "getFriendPartail", "token", token, "memberId", jmMemberId,
				"friendMemberId", friendMemberId);
	}

	/**
	 * Uploads up to seven Base64 photos and the encrypted remark for a policy; "#" marks a photo
	 * that is not sent. Answers {"status":"success"} or {"status":..,"message":why}.
	 */
	static String saveClaimRemarkPhotos(String jmMemberId, String policyNum, String photo1, String photo2,
			String photo3, String photo4, String photo5, String photo6, String photo7, String remark,
			Context context) {
		// Eleven pairs go in this order; post sends a null photo or remark as an empty field.
		return post(context, "saveClaimRemarkPhotos", "memberId", jmMemberId, "policyNum", policyNum,
				"photo1", photo1, "photo2", photo2, "photo3", photo3, "photo4", photo4, "photo5", photo5,
				"photo6", photo6, "photo7", photo7, "remark", remark);
	}

	/**
	 * The claim terms: {"terms": JSON {"t1","t2"} encrypted with YMMemberId and Utils.EncryptKey}.
	 */
	static String initClaimImage(Context context) {
		return post(context, "initClaimImage");
	}

	/**
	 * Files a damaged-phone claim for the phone with this number. Answers {"status":"success",
	 * "claimnum":..,"member":{"idtp","username","memberid","idnum"}} or {"status":..,"message":why}.
	 */
	static String saveBadPhoneClaim(String jmMemberId, String mobile, String planCode, Context context) {
		// The plan code is passed through as given, with the number as mobile.
		return post(context, "saveBadPhoneClaim", "memberId", jmMemberId, "mobile", mobile, "planCode",
				planCode);
	}

	/**
	 * Starts the service of a claim certificate. Answers like the web service,
	 * {"Status":"true","Message":"[the certificate's row]"} or {"Status":"false","Message":why}.
	 */
	static String applyClaimCertificate(String jmMemberId, String policyNum, Context context) {
		return post(context, "applyClaimCertificate", "memberId", jmMemberId, "policyNum", policyNum);
	}
}
