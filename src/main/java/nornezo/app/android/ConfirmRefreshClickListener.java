/*
 * Button handler that closes the confirm screen through its closeActivity method.
 */
package nornezo.app.android;

import android.view.View;

class ConfirmRefreshClickListener implements View.OnClickListener {
    final ClaimConfirm confirm;

    ConfirmRefreshClickListener(ClaimConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View view) {
        confirm.closeActivity();
    }
}
