/*
 * Serves a list of fragments to a view pager. The page count is the list size, and page n is the
 * fragment at index n.
 */
package nornezo.android.tools.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	/**
	 * With no list given, the adapter keeps its own empty list and reports zero pages.
	 */
	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public GuidePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// Stores a reference to the caller's list, not a copy.
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
