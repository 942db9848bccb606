/*
 * Click handler that stores "1" under Main's claimUseKey in the private CLAIM_TAG preferences and
 * then hides Main's guide image.
 */
package nornezo.app.android;

import android.view.View;

import android.content.Context;
class DismissClaimTipListener implements View.OnClickListener {
    final Main main;

    DismissClaimTipListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View arg0) {
        // commit() writes synchronously, so the flag is saved before the image is hidden.
        main.getSharedPreferences("CLAIM_TAG", Context.MODE_PRIVATE).edit().putString(
                main.claimUseKey, "1").commit();
        main.guideImage.setVisibility(View.GONE);
    }
}
