/*
 * Close-button listener. It and AccidentBackClickListener both end in handleClick, so a change
 * there affects both buttons.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Forwards clicks to handleClick on the owner.
 */
class AccidentCloseClickListener implements View.OnClickListener {
	final AccidentActivity owner;
	
	AccidentCloseClickListener(AccidentActivity ownerActivity) 
	{
		this.owner = ownerActivity;
	}
	
	@Override
	public void onClick(View v) {
		owner.handleClick();
	}
}
