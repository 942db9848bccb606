/*
 * Handles a message carrying a detail result for the claim row picked in ClaimListFragment, and
 * runs on the thread whose looper it was created with. It copies the message's status flags into
 * shared fields of the owning fragment and dismisses its loading dialog. On success it parses the
 * "Message" value of the "paramsJson" string as a nested JSON object and stores five of its values
 * in the fragment's selection fields. It then routes by the plan code and status already held in
 * those fields: a web claim page for "YG0000002", a plan-rule load for "待投保", or DocumentDetails
 * for "待理赔" and "理赔中".
 */
package nornezo.android.tools.pager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;
import nornezo.app.android.DocumentDetails;
import nornezo.app.android.R;
import nornezo.app.android.WebInsurance;

class InsuranceDetailHandler extends Handler {
	final ClaimListFragment owner;

	InsuranceDetailHandler(ClaimListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Overwrites the fragment's flags from this message. A missing key gives false or null
		// from Bundle, so an absent flag clears the state left by the previous result.
		owner.isLoading = msg.getData().getBoolean("isNetError");
		owner.hasMore = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		owner.pendingKeyword = msg.getData().getString("Othererror");
		if (owner.loadingDialog != null)
			owner.loadingDialog.dismiss();
		if (sendSuccess) {
			try {
				// The payload's "Message" value is itself a JSON string, hence the second parse.
				// Any missing key throws JSONException, and all routing below is skipped.
				String str = new JSONObject(msg.getData().getString("paramsJson")).getString("Message");
				JSONObject messageJson = new JSONObject(str);

				// These values replace the selection fields that ItemClickListener filled from the
				// list row. For example, "productname" overwrites lastMessageId, which
				// PlanRouteHandler later compares to product names.
				owner.selectedContent = messageJson.getString("insurantname");
				owner.selectedCreateTime = messageJson.getString("premium");
				owner.selectedMobile = messageJson.getString("startdate");
				owner.selectedNickname = messageJson.getString("enddate");
				owner.lastMessageId = messageJson.getString("productname");

				// The plan code is tested before the status, so a "YG0000002" row always opens the
				// web page, whatever its status.
				if (owner.selectedPictureFlag.equals("YG0000002")) {
					// The URL carries the stored member's mobile number, "f" (an MD5 of the mobile
					// plus the split string), the JM-transformed member id, and the coupon code
					// held in memberId.
					String j = Utils.JM(new Utils().GetLocalMemberInfo(owner.getActivity()).memberId);
					String strUrl = Parameters.getManyuClaim()
							+ "?mobile="
							+ new Utils().GetLocalMemberInfo(owner.getActivity()).mobile
							+ "&f="
							+ Utils.getMD5Str(new Utils().GetLocalMemberInfo(owner.getActivity()).mobile
									+ Parameters.getInsureSplitString()) + "&memberId=" + j + "&couponcode=" + owner.memberId;
					Intent strIntent = new Intent();
					Bundle strbundle = new Bundle();
					strbundle.putString("url", strUrl);
					strbundle.putString("backactivity", "instonyclaim");
					strIntent.putExtras(strbundle);
					strIntent.setClass(owner.getActivity(), WebInsurance.class);
					owner.startActivity(strIntent);
				} else {
					if (owner.searchKeyword.equals("待投保")) {
						if (owner.selectedPictureFlag.equals("INS000030")) {
							Utils.GetToastView(owner.getActivity(), "该服务只有iphone6及iphone6 plus才能申请!");
						} else {
							// The dialog is made non-cancelable, so it stays up until some handler
							// dismisses loadingDialog.
							owner.loadingDialog = ProgressDialog.show(owner.getActivity(), "投保规则", "获取投保规则中..请稍后....", true,
									true);
							owner.loadingDialog.setContentView(R.layout.progress);
							owner.loadingDialog.setCancelable(false);
							new PlanCodeLoader(owner,owner.selectedPictureFlag).start();
						}
					} else if (owner.searchKeyword.equals("待理赔")) {
						// Every selection field is passed to DocumentDetails. claimcount is fixed
						// at "0", and backtype "current" and pregdate are sent only in this
						// branch.
						Intent i3 = new Intent();
						Bundle b3 = new Bundle();
						b3.putString("status", owner.searchKeyword);// 状态
						b3.putString("people", owner.selectedContent);
						b3.putString("premium", owner.selectedCreateTime);// 保费
						b3.putString("begintime", owner.selectedMobile);// 开始时间
						b3.putString("endtime", owner.selectedNickname);// 结束时间
						b3.putString("claimpicture", owner.selectedViewCount);
						b3.putString("claimtype", owner.requestUrl);// 理赔类型
						b3.putString("policyNum", owner.selectedMessageType);// 保单号
						b3.putString("planCode", owner.selectedPictureFlag);// planCode
						b3.putString("claimcount", "0");

						b3.putString("openurl", owner.selectedMessageId);
						// firstMessageId and selectedMemberId must be non-null here, because
						// toString() is called on them.
						b3.putString("img1", owner.firstMessageId.toString());
						b3.putString("img2", owner.selectedMemberId.toString());
						b3.putString("productname", owner.lastMessageId);// 产品名称
						b3.putString("travelcode", owner.memberId);// 优惠卷id
						b3.putString("backtype", "current");
						b3.putString("pregdate", owner.errorText);
						i3.putExtras(b3);
						i3.setClass(owner.getActivity(), DocumentDetails.class);
						owner.startActivityForResult(i3, 0);
						// Only this branch closes the host activity after the launch; the "理赔中"
						// branch below leaves it open.
						owner.getActivity().finish();
					} else if (owner.searchKeyword.equals("理赔中")) {
						Intent i4 = new Intent();
						Bundle b4 = new Bundle();
						b4.putString("status", owner.searchKeyword);// 状态
						b4.putString("people", owner.selectedContent);
						b4.putString("premium", owner.selectedCreateTime);// 保费
						b4.putString("begintime", owner.selectedMobile);// 开始时间
						b4.putString("endtime", owner.selectedNickname);// 结束时间
						b4.putString("claimpicture", owner.selectedViewCount);
						b4.putString("claimtype", owner.requestUrl);// 理赔类型
						b4.putString("policyNum", owner.selectedMessageType);// 保单号
						b4.putString("planCode", owner.selectedPictureFlag);// planCode
						b4.putString("claimcount", "0");
						b4.putString("openurl", owner.selectedMessageId);
						b4.putString("img1", owner.firstMessageId.toString());
						b4.putString("img2", owner.selectedMemberId.toString());
						b4.putString("productname", owner.lastMessageId);// 产品名称
						b4.putString("travelcode", owner.memberId);// 优惠卷id
						i4.putExtras(b4);
						i4.setClass(owner.getActivity(), DocumentDetails.class);
						owner.startActivityForResult(i4, 0);
					}
				}
			} catch (JSONException e) {
				// The dialog is already dismissed, so a parse failure ends with only a logged
				// stack trace.
				e.printStackTrace();
			}
		} else {
			// On failure a toast appears only when the "isNetError" flag is set, and it shows the
			// "Othererror" text.
			if (owner.isLoading) {
				Utils.GetToastView(owner.getActivity(), msg.getData().getString("Othererror"));
			}
		}
	}
}
