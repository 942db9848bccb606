package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

/**
 * Empties the record and cash card lists when back is pressed, without consuming the key, so
 * normal back handling still runs.
 */
class BackKeyClearListener implements View.OnKeyListener {
	final InstonyWithDrawals owner;
	
	BackKeyClearListener(InstonyWithDrawals ownerActivity) 
	{
		this.owner = ownerActivity;
	}
	
	/* monitor the key events */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
		/* BACK key was pressed */
		if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) 
        {
			/* clear the bank card record list */
			if(this.owner.records!=null)
			{				
				// Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK, so this runs once per
				// press, not again on release.
				this.owner.records.clear();
			}
			/* clear the cash card list */
			if(this.owner.cashCards!=null)
			{				
				this.owner.cashCards.clear();
			}			
        }
		/* never consume the key event */
		return false;
	}
}
