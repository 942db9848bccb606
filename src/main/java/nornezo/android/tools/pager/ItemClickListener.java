/*
 * Handles a tap on a claim list row by copying that row's ClaimItem values into the owning
 * ClaimListFragment's selection fields, which the result handlers read later. It then chooses a
 * destination. Plan "INS000046" opens JiamaShowActivity with a token URL, and plan "YG0000002"
 * opens the web claim page and finishes the host. Status "待投保" shows a toast for "INS000030";
 * otherwise it shows a blocking dialog and starts PlanCodeLoader. Every other row starts
 * PolicyDetailLoader with the row's policy number.
 */
package nornezo.android.tools.pager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;
import nornezo.app.android.JiamaShowActivity;
import nornezo.app.android.R;
import nornezo.app.android.WebInsurance;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ClaimListFragment owner;

	ItemClickListener(ClaimListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row, so item positions start at 1
		position = position - 1;
		// After the shift, a tap on the header row would give -1, and claimList.get would throw.
		owner.searchKeyword = owner.claimList.get(position).getStatus();
		owner.selectedPictureFlag = owner.claimList.get(position).getPlancode();
		owner.selectedCreateTime = owner.claimList.get(position).getPrice();
		owner.selectedMobile = owner.claimList.get(position).getDate();
		owner.selectedNickname = owner.claimList.get(position).getEnddate();
		owner.selectedViewCount = owner.claimList.get(position).getClaimpicture();
		owner.selectedMessageType = owner.claimList.get(position).getPolicynum();
		owner.requestUrl = owner.claimList.get(position).getClaimtype();
		// The field names do not describe their content. For example, selectedMessageType holds
		// the policy number and requestUrl the claim type, and the other handlers read them under
		// these names.
		owner.firstMessageId = owner.claimList.get(position).getImg1();

		owner.selectedMemberId = owner.claimList.get(position).getImg2();
		owner.selectedMessageId = owner.claimList.get(position).getOpenurl();
		owner.lastMessageId = owner.claimList.get(position).getProductname();
		owner.messageKey = owner.claimList.get(position).getProoftype();
		owner.responseText = owner.claimList.get(position).getManyudays();
		owner.memberId = owner.claimList.get(position).getTravelcode();

		owner.errorText = owner.claimList.get(position).getP_travelcode();

		// The checks run in order: "INS000046" first, then "YG0000002" or "待投保", then everything
		// else.
		if (owner.selectedPictureFlag.equals("INS000046")) {
			// The URL is the client base URL, the jump path, the policy number, and the locally
			// stored token as a query parameter.
			String strUrl = Parameters.getHttpClientUrl() + "/data/jiama/jumpToJiamaPolicy/" + owner.selectedMessageType + "?token="
					+ Utils.getLocalToken(owner.getActivity().getApplicationContext());
			Intent intent = new Intent(owner.getActivity(), JiamaShowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("JIAMA", strUrl);
			intent.putExtras(bundle);
			owner.startActivity(intent);
		} else if (owner.selectedPictureFlag.equals("YG0000002")
				|| owner.searchKeyword.equals("待投保")) {
			if (owner.selectedPictureFlag.equals("YG0000002")) {
				String j = Utils.JM(new Utils().GetLocalMemberInfo(owner.getActivity()).memberId);
				// This is the same claim page URL as in the detail handler, plus a policynum
				// parameter taken from selectedMessageType.
				String strUrl = Parameters.getManyuClaim()
						+ "?mobile="
						+ new Utils().GetLocalMemberInfo(owner.getActivity()).mobile
						+ "&f="
						+ Utils.getMD5Str(new Utils().GetLocalMemberInfo(owner.getActivity()).mobile
								+ Parameters.getInsureSplitString()) + "&memberId=" + j + "&couponcode=" + owner.memberId + "&policynum="
						+ owner.selectedMessageType;
				Intent strIntent = new Intent();
				Bundle strbundle = new Bundle();
				strbundle.putString("url", strUrl);
				strbundle.putString("backactivity", "instonyclaim");
				strIntent.putExtras(strbundle);
				strIntent.setClass(owner.getActivity(), WebInsurance.class);
				owner.startActivity(strIntent);
				owner.getActivity().finish();
			} else {
				if (owner.selectedPictureFlag.equals("INS000030")) {
					Utils.GetToastView(owner.getActivity(), "该服务只有iphone6及iphone6 plus才能申请!");
				} else {
					// The dialog is non-cancelable, so the user waits for the plan-rule result
					// before tapping again.
					owner.loadingDialog = ProgressDialog.show(owner.getActivity(), "投保规则", "获取投保规则中..请稍后....", true, true);
					owner.loadingDialog.setContentView(R.layout.progress);
					owner.loadingDialog.setCancelable(false);
					new PlanCodeLoader(owner,owner.selectedPictureFlag).start();
				}
			}
		} else {
			// The remaining rows, including statuses "待理赔" and "理赔中", fetch the policy detail in
			// the background by policy number.
			new PolicyDetailLoader(owner,owner.selectedMessageType).start();
		}
	}
}
