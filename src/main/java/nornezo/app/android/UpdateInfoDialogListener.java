/*
 * Positive-button handler for the complete-your-info prompt from PlaneHtmlWebViewClient. Through
 * the client's PlaneHtml, it opens UpdatePersonalInfo with showtype "3" and a slide transition.
 * PlaneHtml is not finished, so Back returns to the web page.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class UpdateInfoDialogListener implements DialogInterface.OnClickListener {

	final PlaneHtmlWebViewClient webClient;

	UpdateInfoDialogListener(PlaneHtmlWebViewClient webClient) {
		this.webClient=webClient;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "3");
		intent.putExtras(bundle);
		intent.setClass(webClient.html, UpdatePersonalInfo.class);
		webClient.html.startActivity(intent);
		webClient.html
				.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
	}
}
