/*
 * Handles "领取" in the one-time cash dialog: closes it, logs the same event as
 * ClaimProductClickListener, sets claimId to "P", then opens ClaimProduct and finishes the claim
 * activity.
 */
package nornezo.app.android;

import android.content.Intent;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class CollectConfirmListener implements android.content.DialogInterface.OnClickListener{
	final CollectClickListener collectListener;
	CollectConfirmListener(CollectClickListener listener)
	{
		collectListener=listener;
	}
	@Override
	public void onClick(android.content.DialogInterface dialog, int which)
  {
		dialog.dismiss();
		HashMap<String, String> clickmap = new HashMap<String, String>();
		clickmap.put("HomePei_MengbanShow_GetClick", "用户点击蒙板领取");
		Utils.onEvent(collectListener.claimActivity.getApplicationContext(),"HomePei_MengbanShow_GetClick", clickmap,1L);
		// Apart from closing the dialog, setting claimId is the only step this path adds to
		// ClaimProductClickListener's; the cancel path stores "A" instead.
		collectListener.claimActivity.claimId="P";
    	Intent intent = new Intent();
		intent.setClass(collectListener.claimActivity.getApplicationContext(), ClaimProduct.class);
		collectListener.claimActivity.startActivity(intent);
		collectListener.claimActivity.finish();
		collectListener.claimActivity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
		
   }
}
