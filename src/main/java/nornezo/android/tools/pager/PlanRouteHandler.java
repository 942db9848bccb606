/*
 * Handles a message carrying a "paramsJson" result for the selected claim item. It copies the
 * status flags into the owning ClaimListFragment and dismisses loadingDialog. On success it reads
 * "inputpictures" from the JSON string nested under "Remark". It then routes using the selection
 * fields set earlier by ItemClickListener or InsuranceDetailHandler: product "赔伴乐" goes to
 * ClaimConfirm, plan "TB04" to Tips, plan "YG0000002" to the web claim page, and anything else to
 * the scanner or to DynamicInsurance, depending on "inputpictures". Failures are reported as
 * toasts chosen by the error flags.
 */
package nornezo.android.tools.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.crash.CrashApplication;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;
import nornezo.app.android.ClaimConfirm;
import nornezo.app.android.DynamicInsurance;
import nornezo.app.android.Tips;
import nornezo.app.android.WebInsurance;

class PlanRouteHandler extends Handler {
	final ClaimListFragment owner;

	PlanRouteHandler(ClaimListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.isLoading = msg.getData().getBoolean("isNetError");
		owner.hasMore = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		owner.pendingKeyword = msg.getData().getString("Othererror");
		if (owner.loadingDialog != null)
			owner.loadingDialog.dismiss();
		if (sendSuccess) {
			try {
				// "Remark" is a JSON string nested inside the response. A missing key or malformed
				// text throws and is reported by the catch below.
				JSONObject jsonResponse = new JSONObject(msg.getData().getString("paramsJson"));
				String strRemark = jsonResponse.getString("Remark");
				JSONObject remarkJson = new JSONObject(strRemark);
				String inputPicture = remarkJson.getString("inputpictures");

				// The product name is tested before any plan code, so a "赔伴乐" product goes to
				// ClaimConfirm whatever its plan code.
				if (owner.lastMessageId.equals("赔伴乐")) {
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putString("startDate", owner.selectedMobile);// 开始时间
                    b.putString("endDate", owner.selectedNickname);// 结束时间
					b.putString("img1", owner.firstMessageId);
                    b.putString("planCode", owner.selectedPictureFlag);// planCode
                    b.putString("productName", owner.lastMessageId);
                    b.putString("openurl", owner.selectedMessageId);
                    b.putString("policynum", owner.selectedMessageType);// 保单号
                    i.putExtras(b);
                    i.setClass(owner.getActivity(), ClaimConfirm.class);
                    owner.startActivityForResult(i, 0);
				} else if (owner.selectedPictureFlag.equals("TB04")) {
					Intent i = new Intent();
					Bundle b = new Bundle();
					// Tips receives the raw "paramsJson" together with showtype "17".
					b.putString("showtype", "17");
					b.putString("plancode", owner.selectedPictureFlag);
					b.putString("coupon_use", owner.memberId);
					b.putString("paramsJson", msg.getData().getString("paramsJson"));
					i.putExtras(b);
					i.setClass(owner.getActivity(), Tips.class);
					owner.startActivity(i);
				} else if (owner.selectedPictureFlag.equals("YG0000002")) {
					Intent strIntent = new Intent();
					Bundle strbundle = new Bundle();
					// The same claim page address as ItemClickListener builds for this plan.
					String j = Utils.JM(new Utils().GetLocalMemberInfo(owner.getActivity()).memberId);
					String strUrl = Parameters.getManyuClaim()
							+ "?mobile="
							+ new Utils().GetLocalMemberInfo(owner.getActivity()).mobile
							+ "&f="
							+ Utils.getMD5Str(new Utils().GetLocalMemberInfo(owner.getActivity()).mobile
									+ Parameters.getInsureSplitString()) + "&memberId=" + j + "&couponcode=" + owner.memberId + "&policynum="
							+ owner.selectedMessageType;
					strbundle.putString("url", strUrl);
					strbundle.putString("backactivity", "instonyclaim");
					strIntent.putExtras(strbundle);
					strIntent.setClass(owner.getActivity(), WebInsurance.class);
					owner.startActivity(strIntent);
					owner.getActivity().finish();
				} else {
					// The scanner opens only when "inputpictures" is neither empty nor "0" and the
					// product is not "孕期乐". For example, "2" for another product opens
					// CaptureActivity, while "0" goes to DynamicInsurance.
					if (!inputPicture.equals("") && !inputPicture.equals("0")
							&& !owner.lastMessageId.equals("孕期乐")) {
						Intent wx_intent = new Intent();
						Bundle wx_bundle = new Bundle();
						wx_bundle.putInt("type", 1);
						wx_bundle.putString("showtype", "1");
						wx_bundle.putString("plancode", owner.selectedPictureFlag);
						wx_bundle.putString("coupon_use", owner.memberId);
						wx_bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
						wx_bundle.putString("backactivity", "instonyclaim");
						wx_intent.putExtras(wx_bundle);
						wx_intent.setClass(owner.getActivity(), CaptureActivity.class);
						owner.startActivityForResult(wx_intent, 0);
					} else {
						Intent i = new Intent();
						Bundle b = new Bundle();
						b.putString("showtype", "5");
						b.putString("paramsJson", msg.getData().getString("paramsJson"));
						b.putString("plancode", owner.selectedPictureFlag);
						b.putString("memberJson", "");// 会员json
						b.putString("scanresult", "");
						b.putString("coupon_use", owner.memberId);
						b.putString("backtype", "current");
						i.putExtras(b);
						// debugEnabled is a static field on the application class, so setting it
						// here affects the whole process, not only this screen.
						CrashApplication.debugEnabled = true;
						i.setClass(owner.getActivity(), DynamicInsurance.class);
						owner.startActivityForResult(i, 0);
						// Only the DynamicInsurance and web-page branches close the host activity
						// after the launch.
						owner.getActivity().finish();
					}
				}
			} catch (Exception e) {
				Utils.GetToastView(owner.getActivity(), "数据校验失败!");
			}

		} else {
			// Failure toasts are chosen in this order: network error, then server timeout, then an
			// unexpected-error toast only when no error text came back. If there is error text and
			// neither flag is set, nothing is shown.
			if (owner.isLoading) {
				Utils.GetToastView(owner.getActivity(), "连接失败:请检查您的网络连接!");
			} else {
				if (owner.hasMore) {
					Utils.GetToastView(owner.getActivity(), "连接服务器超时!");
				} else {
					if (owner.pendingKeyword == null) {
						Utils.GetToastView(owner.getActivity(), "程序发生意外!");
					}
				}
			}
		}
	}
}
