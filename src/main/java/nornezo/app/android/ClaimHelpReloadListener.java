/*
 * Calls ClaimHelp.loadPage, which hides the no-network image, restarts the spinner and loads the
 * same URL.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The no-network image of ClaimHelp loads the page again.
 */
class ClaimHelpReloadListener implements View.OnClickListener {
	final ClaimHelp help;

	ClaimHelpReloadListener(ClaimHelp help) {
		this.help = help;
	}

	@Override
	public void onClick(View v) {
		help.loadPage();
	}
}
