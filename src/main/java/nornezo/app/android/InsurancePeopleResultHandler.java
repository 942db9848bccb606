/*
 * Runs on the UI thread after parseInsurantList and reads the outcome from msg.what.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.InsurantAdapter;
import nornezo.android.utils.Utils;

/**
 * parseInsurantList's outcome: 12 the list is ready, 13 nobody to choose, 14 the text could not be
 * read. Each stops the spinner.
 */
class InsurancePeopleResultHandler extends Handler {
	final SelectInsurancePeople owner;

	InsurancePeopleResultHandler(SelectInsurancePeople owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.loadingImage.setAnimation(null);
		owner.loadingLayout.setVisibility(View.GONE);
		// The spinner is stopped before the switch, so any what value, including one not listed,
		// ends the loading state.
		switch (msg.what) {
		case 12:
			// A row tap (single choice) reaches refreshHandler with the person as peopleJson.
			owner.peopleAdapter = new InsurantAdapter(owner.listView, owner.people, owner, owner.refreshHandler);
			owner.listView.setAdapter(owner.peopleAdapter);
			break;
		case 13:
			Utils.GetToastView(owner, "还没有可选的被保险人,请先添加");
			break;
		case 14:
			Utils.GetToastView(owner, "被保险人读取失败,请重试!");
			break;
		}
	}
}
