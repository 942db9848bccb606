/*
 * Shows the confirmation dialog for the one-time cash offer; the negative button goes to
 * CollectCancelListener, the positive to CollectConfirmListener, and both get this listener to
 * reach the activity.
 */
package nornezo.app.android;

import android.view.View;

class CollectClickListener implements android.view.View.OnClickListener {
	
	final InstonyClaim claimActivity;
	CollectClickListener(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	@Override
	public void onClick(View v) {
		nornezo.android.tools.alert.NormalDialogBuilder  builder=new nornezo.android.tools.alert.NormalDialogBuilder(claimActivity);
			builder.setMessage("只有一次送现金机会，放弃后将不会再出现").setNegativeButton("放弃", new CollectCancelListener(this)).setPositiveButton("领取",new CollectConfirmListener(this));		
			// The dialog is kept in the activity's alertDialog field.
			claimActivity.alertDialog=builder.create();
			claimActivity.alertDialog.show();
	}

}
