/*
 * Supplies the two tabs of the claim pager, the current and the history list, with fixed titles.
 */
package nornezo.app.android;

import android.support.v4.app.Fragment;

public class ClaimPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter{
	
	final InstonyClaim claimActivity;
	public ClaimPagerAdapter(InstonyClaim activity,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.claimActivity=activity;
	}
	private boolean enabled=true;
	private final String[] titles = {
            "当前权卡/凭证/保单",
            "历史权卡/凭证/保单"
    };
	
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Each fragment is created once and cached on the activity, pagerAdapter for position 0
		// and tabAdapter for 1, so later calls return the same instance.
		Fragment f=null;
		switch(position)
		{
		case 0:
			if(claimActivity.pagerAdapter==null)
			{
				claimActivity.pagerAdapter=new nornezo.android.tools.pager.ClaimListFragment(); 
			}
			f=claimActivity.pagerAdapter;
			break;
		case 1:
			if(claimActivity.tabAdapter==null)
			{
				claimActivity.tabAdapter=new nornezo.android.tools.pager.HistoryClaimListFragment(); 
			}
			f=claimActivity.tabAdapter;
			break;
		// getCount is 2, so this null result is reached only when a caller asks past the last
		// page.
		default:break;
		}
		return f;
	}

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 1 throw ArrayIndexOutOfBoundsException.
        return titles[position];
    }

}
