/*
 * Opens the PregnancyProduct screen for the first entry in PregnancySelect's options list. It
 * copies that entry's plan code, image and URL back onto the activity and into the intent extras,
 * along with the stored policy number and a coverage window built from two date strings.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class PregnancyProductOpenListener implements View.OnClickListener {
	final PregnancySelect activity;

	PregnancyProductOpenListener(PregnancySelect pregnanyselect) {
		this.activity = pregnanyselect;
	}

	@Override
	public void onClick(View v) {
		// options is filled by PregnancySelectResultHandler and must be non-empty here, or get(0)
		// throws.
		activity.planCode = activity.options.get(0).getPlancode();
		activity.img1 = activity.options.get(0).getImg1();
		activity.openUrl = activity.options.get(0).getOpenurl();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("productname", "孕检乐");
		bundle.putString("plancode", activity.planCode);
		bundle.putString("img1", activity.img1);
		bundle.putString("openurl", activity.openUrl);
		bundle.putString("yunqilePolicynum", activity.yunqilePolicyNum);
		// 获取计划单20天后的生效日期
		String startDate = Utils.DateToString(
				Utils.getAddDay(20)).replace("年",
				"-").replace("月", "-").replace("日", "");
		startDate = startDate + " " + "00:00:00";
		bundle.putString("startDate", startDate);
		// 获取计划单的截止日期
		String endDate = Utils.DateToString(
				Utils.CurrentDateAddDays(activity.endTime, 0)).replace(
				"年", "-").replace("月", "-").replace("日", "");
		// The end date is endTime shifted by zero days, closed at 23:59:59 so that its last day is
		// covered in full.
		endDate = endDate + " " + "23:59:59";
		bundle.putString("endDate", endDate);
		intent.putExtras(bundle);
		intent.setClass(activity, PregnancyProduct.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
