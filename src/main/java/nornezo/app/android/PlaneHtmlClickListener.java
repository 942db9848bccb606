/*
 * Back-button listener for PlaneHtml that passes the click on to html.handleBack.
 */
package nornezo.app.android;

import android.view.View;

class PlaneHtmlClickListener implements View.OnClickListener {

	private final PlaneHtml html;

	PlaneHtmlClickListener(PlaneHtml html) {
		this.html=html;
	}

	@Override
	public void onClick(View v) {
		html.handleBack();
	}
}
