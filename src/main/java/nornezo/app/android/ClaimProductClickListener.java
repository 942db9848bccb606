/*
 * On click, logs the overlay-claim event, opens ClaimProduct and finishes the claim activity so
 * back does not return to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class ClaimProductClickListener implements android.view.View.OnClickListener {
	final InstonyClaim claimActivity;
	ClaimProductClickListener(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	@Override
	public void onClick(View v) {
		HashMap<String, String> clickmap = new HashMap<String, String>();
		clickmap.put("HomePei_MengbanShow_GetClick", "用户点击蒙板领取");
		Utils.onEvent(claimActivity.getApplicationContext(),"HomePei_MengbanShow_GetClick", clickmap,1L);
		Intent intent = new Intent();
		intent.setClass(claimActivity.getApplicationContext(), ClaimProduct.class);
		claimActivity.startActivity(intent);
		claimActivity.finish();
		// The transition override comes after startActivity and finish, so it applies to this
		// screen switch.
		claimActivity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
		
	}
}
