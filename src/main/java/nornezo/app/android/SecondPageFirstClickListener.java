/*
 * Click handler that calls loadData on the owning SecondPage and holds no state besides that
 * reference.
 */
package nornezo.app.android;

import android.view.View;

class SecondPageFirstClickListener implements View.OnClickListener {
    final SecondPage owner;

    SecondPageFirstClickListener(SecondPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadData();
    }
}
