/*
 * Branches on which key InsurantLoadRunnable put in the message bundle.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Gets InsurantLoadRunnable's answer on the UI thread: a list goes to parseInsurantList, which
 * reports through resultHandler; otherwise the spinner stops and the no-network image or the
 * server's message shows.
 */
class InsurancePeopleLoadHandler extends Handler {
	final SelectInsurancePeople owner;

	InsurancePeopleLoadHandler(SelectInsurancePeople owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		String json = msg.getData().getString("insurantJson");
		if (json != null) {
			owner.parseInsurantList(json);
			// Returning here leaves the spinner running, because the result handler stops it once
			// parsing is done.
			return;
		}
		owner.loadingImage.setAnimation(null);
		owner.loadingLayout.setVisibility(View.GONE);
		if (msg.getData().getBoolean("isNetError")) {
			// A tap on the image loads again.
			owner.noNetworkImage.setVisibility(View.VISIBLE);
			// The retry listener is attached when the image is shown, so each later tap calls
			// initData.
			owner.noNetworkImage.setOnClickListener(owner.noNetworkClickListener);
		} else if (msg.getData().getString("Othererror") != null) {
			Utils.GetToastView(owner, msg.getData().getString("Othererror"));
		} else {
			Utils.GetToastView(owner, "程序发生意外!");
		}
	}
}
