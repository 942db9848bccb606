/*
 * Delivers InsurantLoadRunnable's answer to InsurancePeopleList on the UI thread. A list goes to
 * showPeople, which stops the spinner itself. Otherwise the spinner stops here, and either the
 * tappable no-network image or the server's message appears.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

class InsurancePeopleListLoadHandler extends Handler {
	final InsurancePeopleList owner;

	InsurancePeopleListLoadHandler(InsurancePeopleList owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		String json = msg.getData().getString("insurantJson");
		if (json != null) {
			owner.showPeople(json);
			return;
		}
		owner.loadingImage.setAnimation(null);
		owner.loadingLayout.setVisibility(View.GONE);
		if (msg.getData().getBoolean("isNetError")) {
			owner.noNetworkImage.setVisibility(View.VISIBLE);
		} else {
			Utils.GetToastView(owner, msg.getData().getString("Othererror"));
		}
	}
}
