/*
 * Click handler on MessageDetail that starts Tips for a result. It passes the requesting member,
 * the plan code and the message id as string extras.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A friend asked for a card: opens the card list (Tips, showtype "13") to choose the card to
 * give. Result 1 from there means it was given, and the message is read again.
 */
class GiveClickListener implements View.OnClickListener {
	final MessageDetail detail;

	GiveClickListener(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "13");
		bundle.putString("friendMemberId", detail.memberId);
		// A null planCode is sent as empty text, so this extra is never null.
		bundle.putString("plancode", detail.planCode == null ? "" : detail.planCode);
		bundle.putString("messageid", String.valueOf(detail.messageId));
		intent.putExtras(bundle);
		intent.setClass(detail, Tips.class);
		// Request code 0. The outcome returns through MessageDetail's onActivityResult.
		detail.startActivityForResult(intent, 0);
		detail.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
