/*
 * Click handler that calls goBack on the owning SecondPage and holds no state besides that
 * reference.
 */
package nornezo.app.android;

import android.view.View;

class SecondPageSecondClickListener implements View.OnClickListener {
    final SecondPage owner;

    SecondPageSecondClickListener(SecondPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
