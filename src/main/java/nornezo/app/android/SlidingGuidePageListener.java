/*
 * Ends the sliding guide from a page scroll-state change. While rightEdgeGlow exists and is not
 * finished, it stores "1" through setBeginSlidingGuide, opens Main and finishes the guide with a
 * zoom transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import nornezo.android.utils.Utils;

class SlidingGuidePageListener implements ViewPager.OnPageChangeListener {
	final SlidingGuide activity;

	SlidingGuidePageListener(SlidingGuide main) {
		this.activity = main;
	}

	// 滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int state) {
		// The check runs on every state change, so the first change that meets it navigates; a
		// null rightEdgeGlow keeps the guide open.
		if ((activity.rightEdgeGlow != null)
				&& (!activity.rightEdgeGlow.isFinished())) {
			new Utils().setBeginSlidingGuide(
					activity.getApplicationContext(), "1");
			activity.startActivity(new Intent(activity
					.getApplicationContext(), Main.class));
			activity.finish();
			activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	}

	// 当前页面正在滑动时调用 positionOffset页面偏移百分比 positionOffsetPixels偏移后的像素值
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	// 新的页面被选中时调用
	@Override
	public void onPageSelected(int position) {
	}
}
