/*
 * Serves the stage buttons of PregnancySelect. It copies the chosen option's plan code, image and
 * link onto the activity, then starts PregnancyProduct with those values, the policy number and a
 * date range as extras. An index past the loaded options shows a toast and opens nothing.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.utils.Utils;

/**
 * Opens PregnancyProduct for one stage's plan (the index-th of PregnancySelect's options) with
 * the same extras PregnancyProductOpenListener gives the first: cover from 20 days on to the
 * policy's end.
 */
class StagePlanOpener {
	final PregnancySelect activity;

	StagePlanOpener(PregnancySelect activity) {
		this.activity = activity;
	}

	void open(int index, String productName) {
		// This guards the get(index) calls. For example, with 3 options loaded, index 3 or 4 shows
		// the toast.
		if (index >= activity.options.size()) {
			Utils.GetToastView(activity, "该阶段暂无服务");
			return;
		}
		// These values are stored on the activity as well as in the bundle, so the activity keeps
		// the last plan opened.
		activity.planCode = activity.options.get(index).getPlancode();
		activity.img1 = activity.options.get(index).getImg1();
		activity.openUrl = activity.options.get(index).getOpenurl();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("productname", productName);
		bundle.putString("plancode", activity.planCode);
		bundle.putString("img1", activity.img1);
		bundle.putString("openurl", activity.openUrl);
		bundle.putString("yunqilePolicynum", activity.yunqilePolicyNum);
		// The year, month and day markers in the DateToString text are replaced to give a
		// dash-separated date. The range starts at midnight, 20 days from today.
		String startDate = Utils.DateToString(Utils.getAddDay(20)).replace("年", "-").replace("月", "-").replace("日", "");
		bundle.putString("startDate", startDate + " 00:00:00");
		// Adding 0 days leaves endTime as it is. The time 23:59:59 makes the whole last day part
		// of the range.
		String endDate = Utils.DateToString(Utils.CurrentDateAddDays(activity.endTime, 0)).replace("年", "-").replace("月", "-").replace("日", "");
		bundle.putString("endDate", endDate + " 23:59:59");
		intent.putExtras(bundle);
		intent.setClass(activity, PregnancyProduct.class);
		// PregnancySelect is not finished, so pressing back on the product page returns to the
		// stage choice.
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
