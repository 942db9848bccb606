/*
 * Keeps the outFragment it was built with and calls its reload on every click, ignoring the
 * clicked view.
 */
package nornezo.android.tools.pager;

import android.view.View;

/**
 * Any tap reloads owner's content.
 */
class OutboxRetryClickListener implements View.OnClickListener{

	
	final outFragment owner;
	
	OutboxRetryClickListener(outFragment owner){
		this.owner=owner;
		
		
	}
	
	@Override
	public void onClick(View v) {
		
		owner.reload();
		
		}
	
	
}
