package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Retry button: hides the no-network image, then calls showNoNetwork or loadContent depending on
 * the network check.
 */
class NetworkRetryClickListener implements View.OnClickListener {
	final InsuranceDetailView owner;

	NetworkRetryClickListener(InsuranceDetailView ownerActivity) {
		this.owner = ownerActivity;
	}

	/* monitor the click event */
	@Override
	public void onClick(View v) {
		this.owner.noNetworkImage.setVisibility(View.GONE);
		/* check the network status */
		if (!Utils.checkNetwork(this.owner)) 
		{
			/* unable to communicate with server */
			this.owner.showNoNetwork();
		} 
		else 
		{
			/* load the policy content page */
			this.owner.loadContent();
		}
	}
}
