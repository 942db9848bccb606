/*
 * Reaches the Splash through the SplashImageLoadTask it was built with. It reads the guide flag
 * through Utils.getBeginSlidingGuide, picks the target class, forwards the extras and fades out.
 */
package nornezo.app.android;

import android.content.Intent;

import nornezo.android.utils.Utils;

/**
 * Splash's hand-off once splashDuration has passed: the sliding guide on the first run, Main once
 * the guide has been seen ("1", stored when the guide is left). The splash's extras go on to the
 * next screen.
 */
class SplashNavigateTask implements Runnable {
	final SplashImageLoadTask task;

	SplashNavigateTask(SplashImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Splash activity = task.activity;
		Intent intent = new Intent();
		// The literal comes first in equals, so a flag never stored (null) leads to SlidingGuide
		// instead of throwing.
		if ("1".equals(new Utils().getBeginSlidingGuide(activity.getApplicationContext()))) {
			intent.setClass(activity, Main.class);
		} else {
			intent.setClass(activity, SlidingGuide.class);
		}
		// Extras are forwarded only when the splash received some.
		if (activity.extras != null) {
			intent.putExtras(activity.extras);
		}
		activity.startActivity(intent);
		// finish keeps the splash out of the back stack.
		activity.finish();
		// Called right after finish so the fade applies to leaving the splash.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
