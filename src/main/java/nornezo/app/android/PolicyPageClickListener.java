/*
 * Opens a policy web page whose address is fixed at construction: the popup menu closes, then
 * WebInsurance starts with that address and "insurancedetail" as its back target.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A policy menu item that closes the menu and opens its page in WebInsurance.
 */
class PolicyPageClickListener implements View.OnClickListener {
	final InsuranceDetailView owner;
	private final String url;

	PolicyPageClickListener(InsuranceDetailView owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		owner.dismissPopup();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("backactivity", "insurancedetail");
		intent.putExtras(bundle);
		intent.setClass(owner, WebInsurance.class);
		// The detail screen is not finished, so it stays underneath the web page.
		owner.startActivity(intent);
		owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
