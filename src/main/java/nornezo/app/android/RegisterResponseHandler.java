/*
 * Completes a registration attempt from a result Message. It first copies the message flags into
 * Register fields. On registerSuccess it saves the phone and password, stores the parsed member
 * JSON through Utils.setLocalMemberInfo, and opens the page named by register.backPage. On failure
 * it shows a toast chosen by the copied flags.
 */
package nornezo.app.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

class RegisterResponseHandler extends Handler
{
	final Register register;

	RegisterResponseHandler(Register loginregister)
	{
		register = loginregister;
	}

	public void handleMessage(Message msg)
	{
		// Flags go into Register's own field names: isNetError to isLoading, isExist to
		// isCounting, isServerError to isCodeSent. Absent keys read as false, and an absent
		// Othererror reads as null.
		register.isLoading = msg.getData().getBoolean("isNetError");
		register.isCounting = msg.getData().getBoolean("isExist");
		register.isCodeSent = msg.getData().getBoolean("isServerError");
		register.lastError = msg.getData().getString("Othererror");
		if (register.progressDialog != null)
			register.progressDialog.dismiss();
		if (msg.getData().getBoolean("registerSuccess"))
		{
			// Mode 0 gives a private file. Username and password are committed as two separate
			// edits under keys that Register supplies.
			SharedPreferences sharedPreferences = register.getSharedPreferences(
					"SHARE_LOGIN_TAG", 0);
			sharedPreferences.edit().putString(register.loginUsernameKey,
					register.phoneInput.getText().toString()).commit();
			sharedPreferences.edit().putString(register.loginPasswordKey,
					register.passwordInput.getText().toString()).commit();
			try
			{
				// member is itself a JSON string and is parsed a second time. A missing memberId,
				// gender, mobile, balance or nickName throws JSONException, while optString fields
				// default to an empty string.
				JSONObject jsonObject = new JSONObject(msg.getData().getString(
						"data"));
				String memberJsonString = jsonObject.getString("member");
				String remark = jsonObject.optString("Remark");
				String id = "";
				String idType = "";
				String idNumber = "";
				String name = "";
				String mobile = "";
				String isAdult = "";
				// address, postCode, province, city, job, company and forbidCall are never read
				// from the response, so they are stored as empty strings.
				String address = "";
				String postCode = "";
				String province = "";
				String city = "";
				String gender = "";
				String email = "";
				String birthday = "";
				String job = "";
				String company = "";
				String forbidCall = "";
				String expressAddress = "";
				String qqOpenId = "";
				JSONObject jObject = new JSONObject(memberJsonString);
				id = jObject.getString("memberId");
				name = jObject.optString("username");
				gender = jObject.getString("gender");
				mobile = jObject.getString("mobile");
				isAdult = jObject.optString("isadult");
				idType = jObject.optString("idtp");
				idNumber = jObject.optString("idnum");
				email = jObject.optString("email");
				birthday = jObject.optString("birthdayname");
				expressAddress = jObject.optString("expressaddress");
				qqOpenId = jObject.optString("qqopenid");
				String balance = jObject.getString("balance");
				String haveSuile = jObject.optString("havesuile");
				String haveTb02 = jObject.optString("havetb02");
				String nickname = jObject.getString("nickName");
				String pictureFlag = jObject.optString("pictureflag");
				(new Utils()).setLocalMemberInfo(
						register.getApplicationContext(), id, "", idType,
						idNumber, name, mobile, isAdult, address, province,
						city, email, birthday, gender, company, job,
						forbidCall, postCode, expressAddress, "", "", qqOpenId,
						balance, haveSuile, haveTb02, nickname, remark,
						pictureFlag);
			} catch (JSONException e)
			{
				// A parse failure leaves the credentials saved but member info unset. It sends the
				// user to Login and returns early, which skips the registerButton reset at the
				// end.
				Utils.GetToastView(register, "程序发生意外");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("backacitvicy", "main");
				intent.putExtras(bundle);
				intent.setClass(register, Login.class);
				register.startActivity(intent);
				register.finish();
				register.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				return;
			}
			Intent intent = new Intent();
			// The constant is the receiver of each equals call, so a null backPage falls through
			// to Main. For example, coupon opens Coupon, and einsurance opens Tips with showtype
			// 7.
			if ("einsurance".equals(register.backPage))
			{
				Bundle bundle = new Bundle();
				bundle.putString("showtype", "7");
				intent.putExtras(bundle);
				intent.setClass(register, Tips.class);
			} else if ("productdetail".equals(register.backPage))
			{
				intent.setClass(register, ProductDetail.class);
			} else if ("personalinfo".equals(register.backPage))
			{
				intent.setClass(register, PersonalInfo.class);
			} else if ("coupon".equals(register.backPage))
			{
				intent.setClass(register, Coupon.class);
			} else if ("insurecard".equals(register.backPage))
			{
				intent.setClass(register, InstonyClaim.class);
			} else if ("friendlist".equals(register.backPage))
			{
				intent.setClass(register, FriendList.class);
			} else if ("link".equals(register.backPage))
			{
				intent.setClass(register, Link.class);
			} else if ("more".equals(register.backPage))
			{
				intent.setClass(register, More.class);
			} else if ("message".equals(register.backPage))
			{
				intent.setClass(register, InstonyMessage.class);
			} else if ("capture".equals(register.backPage))
			{
				intent.setClass(register, CaptureActivity.class);
			} else if ("tipsdetail".equals(register.backPage))
			{
				intent.setClass(register, TipsDetail.class);
			} else
			{
				intent.setClass(register, Main.class);
			}
			register.startActivity(intent);
			register.finish();
			register.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else
		{
			// Causes are checked in a fixed order: existing phone number, then network, then
			// server, then any server message text, then a generic error.
			if (register.isCounting)
				Utils.GetToastView(register, "注册失败:\n手机号码已经存在!");
			else if (register.isLoading)
				Utils.GetToastView(register, "连接失败:请检查您的网络连接!");
			else if (register.isCodeSent)
				Utils.GetToastView(register, "服务器访问错误!");
			else if (register.lastError != null)
				Utils.GetToastView(register, register.lastError);
			else
				Utils.GetToastView(register, "程序发生意外!");
		}
		// The button is re-enabled after both success and ordinary failure, so the user can try
		// again.
		register.registerButton.setClickable(true);
	}
}
