/*
 * Click handler that just calls Main.loadContent for whatever view it is set on.
 */
package nornezo.app.android;

import android.view.View;

class MainClickListener implements View.OnClickListener {
	final Main main;
	MainClickListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(View v) {
		main.loadContent();
	}

}
