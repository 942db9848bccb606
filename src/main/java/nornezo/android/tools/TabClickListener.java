/*
 * Finds the clicked view's index among the tab layout's children, shows that page in viewPager and
 * posts the tab's text to the default EventBus. The clicked child must be a TextView.
 */
package nornezo.android.tools;

import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

class TabClickListener implements View.OnClickListener {
	final SlidingTabLayout tabLayout;

	TabClickListener(SlidingTabLayout layout) {
		tabLayout = layout;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < this.tabLayout.getChildCount(); i++) {
			if (v == this.tabLayout.getChildAt(i)) {
				this.tabLayout.viewPager.setCurrentItem(i);
				String message = ((TextView) v).getText().toString();
				EventBus.getDefault().post(message);
				break;
			}
		}
	}

}
