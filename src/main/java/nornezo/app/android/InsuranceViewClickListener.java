/*
 * Opens the insurance view. For product type 600 it starts WebShowActivity with
 * CrashApplication.tag as the share extra; otherwise it builds a signed view URL and opens it in
 * Tips for a result.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.crash.CrashApplication;
import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;

class InsuranceViewClickListener implements View.OnClickListener{
	final ConfirmInsurance insurance;

	InsuranceViewClickListener(ConfirmInsurance confirmInsurance) {
		insurance = confirmInsurance;
	}

	public void onClick(View v) {
		Utils utils = new Utils();
		InsuranceInfo insuranceInfo =  utils.GetInsuranceInfo(insurance.getApplicationContext());
		LogUtil.error(insuranceInfo.productType);
		// productType is read without a null check, so a null value throws here.
		if(insuranceInfo.productType.equals("600")){
			Intent webShow =new Intent(insurance,WebShowActivity.class);
			Bundle shareBundle = new Bundle();
			shareBundle.putString("share", CrashApplication.tag);
			webShow.putExtras(shareBundle);
			insurance.startActivity(webShow);
		}else{
			String memberID = new Utils().GetLocalMemberInfo(insurance.getApplicationContext()).memberId;
			String encodedMemberID = Utils.JM(memberID);
			// f is the MD5 of the encoded member ID followed by the split string from Parameters,
			// so the page receives both the ID and its hash.
			String memberIDString = encodedMemberID + Parameters.getInsureSplitString();
			String fString =  Utils.getMD5Str(memberIDString);
			// Shape: openUrl?type=view&planCode=<planCode>&memberID=<encoded ID>&f=<hash>; no
			// value is URL-encoded here.
			String viewUrl = insurance.openUrl + "?type=view&planCode="+insurance.planCode+"&memberID="+encodedMemberID+"&f="+fString; 
			Intent tipsIntent = new Intent();
			Bundle tipsBundle = new Bundle();
			tipsBundle.putString("showtype", "20");
			tipsBundle.putString("url", viewUrl);
			tipsIntent.putExtras(tipsBundle);
			tipsIntent.setClass(insurance.getApplicationContext(), Tips.class);
			insurance.startActivityForResult(tipsIntent, 0);  
		}
	}
};
