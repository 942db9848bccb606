/*
 * Passes the adapter's "peopleJson" text on unchanged. Result 5 therefore carries one person,
 * while result 4 from the OK button carries a JSON list.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * A row tapped when only one person may be chosen: the person ("peopleJson") goes back to the
 * caller with result 5.
 */
class InsurancePeopleRefreshHandler extends Handler {
	final SelectInsurancePeople owner;

	InsurancePeopleRefreshHandler(SelectInsurancePeople owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("peopleJson", msg.getData().getString("peopleJson"));
		intent.putExtras(bundle);
		// The result must be set before the screen closes, or the caller will not receive it.
		owner.setResult(5, intent);
		owner.closeActivity();
	}
}
