/*
 * Opens the TipsDetail screen over Main with a fixed title, a URL and a "showtype" of "1" in the
 * intent extras, and fades between the two screens.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AnnouncementClickListener implements View.OnClickListener {
	final Main main;
	AnnouncementClickListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "1");
		bundle.putString("title", "公告");
		bundle.putString("url", "http://www.baidu.com");
		intent.putExtras(bundle);
		intent.setClass(main, TipsDetail.class);
		main.startActivity(intent);
		// The transition is set right after startActivity so that the fade applies to this switch.
		main.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

}
