/*
 * Relays ViewPager page events to the tab layout's optional viewPagerPageChangeListener, skipping
 * it when null. While scrolling, it first moves the tab strip with scrollToTab and logs each
 * position and offset.
 */
package nornezo.android.tools;

import android.support.v4.view.ViewPager;
import android.util.Log;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final SlidingTabLayout tabLayout;
	
	TabPageChangeListener(SlidingTabLayout layout) {
		tabLayout = layout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (this.tabLayout.viewPagerPageChangeListener != null) {
			this.tabLayout.viewPagerPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float offsetPercent,
			int offsetPixels) {
		Log.v("devlog",  "=============position="+position+",====positionOffset="+offsetPercent);
		
		// Runs before forwarding, with the position and the fraction scrolled toward the next
		// page; for example, 1 and 0.5 means midway from page 1 to page 2.
		tabLayout.scrollToTab(position, offsetPercent);
		if (this.tabLayout.viewPagerPageChangeListener != null) {
			this.tabLayout.viewPagerPageChangeListener.onPageScrolled(position, offsetPercent, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (this.tabLayout.viewPagerPageChangeListener != null) {
			this.tabLayout.viewPagerPageChangeListener.onPageSelected(position);
		}
	}

}
