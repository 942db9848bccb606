/*
 * Button callback that hands every click to CaptureProduct.returnToMain, no matter which view was
 * clicked.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The menu button: back to Main, where the menu is.
 */
class LeftListClickListener implements View.OnClickListener {
	final CaptureProduct owner;

	LeftListClickListener(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.returnToMain();
	}
}
