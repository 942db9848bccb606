/*
 * Passes page events to the tab strip and then on to strip.a when that is non-null, keeping the
 * strip's fields i, k and j in step with paging.
 */
package nornezo.android.tools.pager;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	TabPageChangeListener(PagerSlidingTabStrip instance) {
		strip = instance;
	}

	final PagerSlidingTabStrip strip;

	@Override
	public void onPageScrollStateChanged(int i) {
		// When scrolling settles, b is called with the current item and offset 0.
		if (i == ViewPager.SCROLL_STATE_IDLE) {
			strip.b(strip.g.getCurrentItem(), 0);
		}

		if (strip.a != null) {
			strip.a.onPageScrollStateChanged(i);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {
		strip.i = position;
		strip.k = positionOffset;

		// The pixel offset is the fraction times the width of child position in strip.f; for
		// example 0.5 × 200 px = 100.
		strip.b(position,
				(int) (positionOffset * strip.f.getChildAt(position).getWidth()));

		strip.invalidate();

		if (strip.a != null) {
			strip.a.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		strip.j = position;
		strip.a();

		if (strip.a != null) {
			strip.a.onPageSelected(position);
		}
	}
}
