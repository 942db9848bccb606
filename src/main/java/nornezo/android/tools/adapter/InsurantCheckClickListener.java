/*
 * Toggles an insured person's selection on a checkbox tap. The view's Integer tag, 0 or 1 as
 * InsurantAdapter sets it, decides the new state, and the item flag, tag and checkbox image flip
 * together.
 */
package nornezo.android.tools.adapter;

import android.view.View;

import nornezo.android.data.InsurantItem;
import nornezo.app.android.R;

class InsurantCheckClickListener implements View.OnClickListener{
	private final InsurantItem insurant;
	
	
	InsurantCheckClickListener(InsurantItem insurant) {
		this.insurant=insurant;
	}

	
	@Override
	public void onClick(View v) {
		if((Integer)v.getTag()==0){
			v.setTag(1);
			insurant.setIsSelected(true);
			v.setBackgroundResource(R.drawable.icon_checkbox_checked);
		}else{
			v.setTag(0);
			insurant.setIsSelected(false);
			v.setBackgroundResource(R.drawable.icon_checkbox);
		}
	}
}
