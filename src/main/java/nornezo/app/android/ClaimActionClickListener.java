/*
 * Sends a view click straight to the claim screen's back handling, so this button acts like
 * navigating back.
 */
package nornezo.app.android;

import android.view.View;

class ClaimActionClickListener implements View.OnClickListener {
    final Claim claim;

    ClaimActionClickListener(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void onClick(View view) {
        this.claim.handleBack();
    }
}
