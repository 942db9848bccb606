/*
 * A click listener with an empty body, so taps on the view it is set on do nothing here.
 */
package nornezo.app.android;

import android.view.View;

class SampleImageEmptyClickListener implements View.OnClickListener {

    final SampleImage activity;

    SampleImageEmptyClickListener(SampleImage activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
				
	}
}
