package nornezo.android.tools.pager;

import android.view.View;

class PagerClickListener implements View.OnClickListener {

    final ClaimListFragment2 owner;

    PagerClickListener(ClaimListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any click on the attached view starts loading in the owning fragment.
        owner.startLoading();
    }
}
