/*
 * Replaces Main with the More screen. More is started, Main is finished so it leaves the back
 * stack, and the new screen slides in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final Main main;
	MoreClickListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(main, More.class);
		main.startActivity(intent);
		main.finish();		
		main.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}

}
