/*
 * Handles "放弃" in the one-time cash dialog: closes it, sets claimId to "A", hides the guide layout
 * and starts GuideStatusSaver.
 */
package nornezo.app.android;

import android.view.View;

class CollectCancelListener implements android.content.DialogInterface.OnClickListener{
	final CollectClickListener collectListener;
	CollectCancelListener(CollectClickListener listener)
	{
		collectListener=listener;
	}
	@Override
	public void onClick(android.content.DialogInterface dialog, int which)
  {
		dialog.dismiss();
		collectListener.claimActivity.claimId="A";
		collectListener.claimActivity.guideLayout.setVisibility(View.GONE);
		// The saver runs on its own thread so this click handler returns without waiting for it.
		new Thread(new GuideStatusSaver(collectListener.claimActivity)).start();
   }

}
