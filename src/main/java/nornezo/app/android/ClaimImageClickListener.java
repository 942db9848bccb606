/*
 * Opens ClaimImage from the message detail screen for a result. It passes the detail's memberId as
 * "friendMemberId", along with an index of 4 and a showtype of "3", and slides the new screen in
 * from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ClaimImageClickListener implements View.OnClickListener {
	final MessageDetail detail;
	ClaimImageClickListener(MessageDetail holder) {
		detail = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("index", 4);
		bundle.putString("showtype", "3");
		bundle.putString("friendMemberId", detail.memberId);
		intent.putExtras(bundle);
		intent.setClass(detail, ClaimImage.class);
		detail.startActivityForResult(intent, 0);
		detail.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}

}
