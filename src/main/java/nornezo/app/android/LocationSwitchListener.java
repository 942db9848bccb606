/*
 * Records the slide switch position in private shared preferences and starts the location service
 * when the switch turns on.
 */
package nornezo.app.android;

import android.content.Intent;
import android.content.SharedPreferences;

import com.amap.location.NeoLocationService;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SlideSwitchListener;

class LocationSwitchListener implements SlideSwitchListener {
	final Setup activity;

	LocationSwitchListener(Setup main) {
		this.activity = main;
	}

	@Override
	public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
		// Only statuses 1 and 0 are handled; other values change nothing. Mode 0 is
		// Context.MODE_PRIVATE, and commit() writes synchronously, so the stored value is in place
		// before the service starts.
		if (status == 1) {
			// 开启
			SharedPreferences sp = activity.getSharedPreferences("LOCATION_TAG",
					0);
			sp.edit().putString(activity.locationKey, "开启").commit();
			Intent intent = new Intent();
			intent.setClass(activity, NeoLocationService.class);
			activity.startService(intent);
		}
		if (status == 0) {
			// 关闭
			SharedPreferences sp = activity.getSharedPreferences("LOCATION_TAG",
					0);
			sp.edit().putString(activity.locationKey, "关闭").commit();
		}
	}
}
