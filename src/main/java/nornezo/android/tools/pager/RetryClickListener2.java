package nornezo.android.tools.pager;

import android.view.View;

/**
 * Any tap reloads owner's content.
 */
class RetryClickListener2 implements View.OnClickListener{

	
	final outFragment owner;
	
	RetryClickListener2(outFragment owner){
		this.owner=owner;
		
		
	}
	
	@Override
	public void onClick(View v) {
		
		owner.reload();
		
		}
	
	
}
