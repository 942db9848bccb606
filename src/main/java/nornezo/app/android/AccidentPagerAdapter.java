/*
 * Feeds the pager from the activity's fragments list and the tab strip from tabTitles. Both are
 * indexed by the same position, so they must have matching order and length.
 */
package nornezo.app.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import nornezo.android.tools.TabTitleProvider;

class AccidentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements TabTitleProvider {
    final AccidentActivity activity;

    public AccidentPagerAdapter(AccidentActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * This override is left empty, so pages that scroll away are never detached from the container
     * and keep their views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
    	   return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public String getTabName(int position) {
        // A position past the end of tabTitles throws ArrayIndexOutOfBoundsException.
        return activity.tabTitles[position];
    }
}
