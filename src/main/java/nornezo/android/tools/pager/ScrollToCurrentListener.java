/*
 * One-shot layout callback on the tab strip: it unregisters itself, copies strip.g's current item
 * into strip.i and calls strip.b with that index and offset 0.
 */
package nornezo.android.tools.pager;

import android.view.ViewTreeObserver;

class ScrollToCurrentListener implements ViewTreeObserver.OnGlobalLayoutListener {
	ScrollToCurrentListener(PagerSlidingTabStrip instance) {
		strip = instance;
	}

	final PagerSlidingTabStrip strip;

	@Override
	public void onGlobalLayout() {
		strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		strip.i = strip.g.getCurrentItem();
		strip.b(strip.i, 0);
	}
}
