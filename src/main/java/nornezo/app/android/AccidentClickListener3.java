package nornezo.app.android;

import android.view.View;

/**
 * Forwards clicks to handleClick on the owner.
 */
class AccidentClickListener3 implements View.OnClickListener {
	final AccidentActivity owner;
	
	AccidentClickListener3(AccidentActivity ownerActivity) 
	{
		this.owner = ownerActivity;
	}
	
	@Override
	public void onClick(View paramView) {
		owner.handleClick();
	}
}
