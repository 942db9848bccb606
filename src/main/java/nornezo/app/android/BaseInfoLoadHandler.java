/*
 * Ends the plan-list loading state on Compensation: the loading image's animation is cleared, the
 * loading frame is hidden and populateOptions builds the choices.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 计划列表加载完成: FlowGuideLoadTask has filled products; the spinner stops and the plans are
 * shown as radio buttons.
 */
class BaseInfoLoadHandler extends Handler {
	final Compensation activity;

	BaseInfoLoadHandler(Compensation compensation) {
		activity = compensation;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message triggers this; its contents are not read.
		activity.loadingImage.setAnimation(null);
		activity.fl11Frame.setVisibility(View.GONE);
		activity.populateOptions();
	}
}
