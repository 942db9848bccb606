/*
 * Turns one entry of CaptureProduct's parallel arrays into an InsuranceInfo, saves it through
 * Utils.setInsuranceInfo and replaces CaptureProduct with ProductDetail. The tapped view's tag
 * picks the index, so every array must hold that index.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.utils.Utils;

/**
 * A product of the scanned code's list (its index is the view's tag): stored the way ProductLoop
 * stores a single product, then ProductDetail opens with the code.
 */
class CaptureProductClickListener implements View.OnClickListener {
	final CaptureProduct owner;

	CaptureProductClickListener(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer set when the list was built; a missing tag fails on unboxing.
		int i = (Integer) v.getTag();
		InsuranceInfo obj = new InsuranceInfo(new Marker());
		obj.taskListId = owner.taskListIds[i];
		obj.image = owner.image1Urls[i];
		obj.image2Url = owner.image2Urls[i];
		obj.productName = owner.planNames[i];
		obj.premium = owner.premiums[i];
		obj.actualPremium = owner.actualPremiums[i];
		obj.planCode = owner.planCodes[i];
		obj.url = owner.openUrls[i];
		obj.maxCount = owner.maxCounts[i];
		obj.status = owner.statuses[i];
		obj.description = owner.descriptions[i];
		obj.registerCount = owner.registerCounts[i];
		// planCodes[i] must be non-null here. TB02 and TB03 win over the input condition: plan
		// "TB02" with condition "BUY" still gets type "3", while any other plan with "BUY" gets
		// "2" and everything else "1".
		if (obj.planCode.equals("TB02") || obj.planCode.equals("TB03")) {
			obj.insuranceType = "3";
		} else if (owner.inputConditions[i].equals("BUY")) {
			obj.insuranceType = "2";
		} else {
			obj.insuranceType = "1";
		}
		obj.sourceCode = "114";
		new Utils().setInsuranceInfo(owner.getApplicationContext(), obj);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("back", "Main");
		bundle.putString("activecode", owner.activeCode);
		intent.putExtras(bundle);
		intent.setClass(owner, ProductDetail.class);
		owner.startActivity(intent);
		// Finishing right after the start keeps CaptureProduct from staying below ProductDetail.
		owner.finish();
		owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
