/*
 * Forwards every click on the view it is attached to into the owning fragment's startLoading call.
 */
package nornezo.android.tools.pager;

import android.view.View;

class PagerClickListener implements View.OnClickListener {

    final HistoryClaimListFragment owner;

    PagerClickListener(HistoryClaimListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startLoading();
    }
}
