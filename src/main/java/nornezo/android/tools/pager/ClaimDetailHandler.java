/*
 * Turns one result bundle into navigation, on the thread whose Looper the no-argument Handler
 * constructor picked up. It copies the error flags into the fragment and dismisses the loading
 * dialog. On success it unpacks the detail JSON into fragment fields, then opens either
 * WebInsurance or DocumentDetails. The keys it reads are the ones PlanCodeLoader and
 * PolicyDetailLoader put. On failure nothing is launched and the fragment only keeps the flags.
 */
package nornezo.android.tools.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;
import nornezo.app.android.DocumentDetails;
import nornezo.app.android.WebInsurance;

class ClaimDetailHandler extends Handler{
	final HistoryClaimListFragment fragment;
	ClaimDetailHandler(HistoryClaimListFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Missing keys read as false or null, so the empty bundle a loader sends after an
		// exception leaves every flag false and otherError null.
		fragment.netError = msg.getData().getBoolean("isNetError");
		fragment.serverError = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		fragment.otherError = msg.getData().getString("Othererror");
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
			if (sendSuccess) {
				String paramsJson = msg.getData().getString("paramsJson");
				JSONObject jsonobject;
				
				try {
					// The response nests JSON: the outer object's Message field is itself a JSON
					// string, parsed again just below into the object that holds the policy
					// fields.
					jsonobject = new JSONObject(paramsJson);
					String jsonResult = jsonobject.getString("Message");
					JSONObject json = new JSONObject(jsonResult);
					fragment.insurantName = json.getString("insurantname");
					fragment.premium = json.getString("premium");
					fragment.beginTime = json.getString("startdate");
					fragment.endTime = json.getString("enddate");
					fragment.productName = json.getString("productname");
							// this plan's claims are filed on a web page
							if (fragment.planCode.equals("YG0000002")) {
								String memberid = Utils.JM(new Utils()
								.GetLocalMemberInfo(fragment.getActivity()).memberId);
								// The query carries the mobile number, an MD5 of the mobile joined
								// with Parameters.getInsureSplitString(), the converted member id,
								// the coupon code and the policy number.
								String manyuClaimUrl = Parameters.getManyuClaim()+"?mobile="+new Utils().GetLocalMemberInfo(fragment.getActivity()).mobile+"&f="+Utils.getMD5Str(new Utils().GetLocalMemberInfo(fragment.getActivity()).mobile+ Parameters.getInsureSplitString())+"&memberId="+memberid+"&couponcode="+ fragment.couponCode +"&policynum=" + fragment.policyNum;
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("url", manyuClaimUrl);
								bundle.putString("backactivity", "instonyclaim");								
								intent.putExtras(bundle);
								intent.setClass(fragment.getActivity(),WebInsurance.class);
								 fragment.startActivity(intent);
							}
							else {
								Intent intent=new Intent();
								Bundle b = new Bundle();
								b.putString("status", fragment.status);
								b.putString("people", fragment.insurantName);
								b.putString("premium",fragment.premium);
								b.putString("begintime", fragment.beginTime);
								b.putString("endtime", fragment.endTime);
								b.putString("claimpicture", fragment.claimPicture);
								b.putString("claimtype", fragment.claimType);							
								b.putString("policyNum", fragment.policyNum);
								b.putString("planCode", fragment.planCode);
								b.putString("claimcount", "0");
								b.putString("openurl", fragment.openUrl);
								// img1 and img2 must be non-null here, since toString is called on
								// them.
								b.putString("img1", fragment.img1.toString());
								b.putString("img2", fragment.img2.toString());
								b.putString("productname", fragment.productName);
								intent.putExtras(b);
								intent.setClass(fragment.getActivity(),DocumentDetails.class);
								// Unlike the web branch, this is started for a result with request
								// code 0, so the fragment is called back when DocumentDetails
								// finishes.
								fragment.startActivityForResult(intent, 0);
							}			
				} catch (JSONException e1) {
					// A parse failure only logs: the dialog is already dismissed and no screen
					// opens.
					e1.printStackTrace();
				}
			}
	}

}
