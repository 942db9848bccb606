/*
 * Click listener bound to one tab position; a tap sets strip.g's current item to the stored
 * position.
 */
package nornezo.android.tools.pager;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	TabClickListener(PagerSlidingTabStrip instance, int pos) {
		strip = instance;
		position = pos;
	}

	final PagerSlidingTabStrip strip;
	private final int position;

	@Override
	public void onClick(View v) {
		strip.g.setCurrentItem(position);
	}
}
