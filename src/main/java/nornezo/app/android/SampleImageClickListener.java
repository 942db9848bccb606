/*
 * Closes the sample image screen on tap by calling the activity's finishPage.
 */
package nornezo.app.android;

import android.view.View;

class SampleImageClickListener implements View.OnClickListener {

    final SampleImage activity;

    SampleImageClickListener(SampleImage activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		this.activity.finishPage();
	}

}
