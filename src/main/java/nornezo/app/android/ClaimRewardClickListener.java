/*
 * Moves from the message detail screen to Compensation and finishes the detail screen. It then
 * gives the detail's claim button the dark background and a new fixed label.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class ClaimRewardClickListener implements View.OnClickListener {
	final MessageDetail detail;
	ClaimRewardClickListener(MessageDetail holder) {
		detail = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(detail, Compensation.class);
		detail.startActivity(intent);
		detail.finish();
		detail.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		detail.claimButton.setBackgroundResource(R.drawable.buttondarkbg);
		detail.claimButton.setText("已领取");
	}
}
