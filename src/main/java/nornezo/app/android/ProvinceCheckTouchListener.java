/*
 * On a touch-down, it requires a province to be entered: if the field is blank it shows a prompt
 * toast; otherwise it clears cities and starts CityQueryTask on a new thread. It never consumes
 * the touch.
 */
package nornezo.app.android;

import android.view.MotionEvent;
import android.view.View;

import nornezo.android.utils.Utils;

class ProvinceCheckTouchListener implements View.OnTouchListener {
	final SelectBank owner;
	ProvinceCheckTouchListener(SelectBank owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// The trimmed text becomes selectedProvince even when it is empty.
			owner.selectedProvince = owner.provinceInput.getText().toString().trim();

			if (owner.selectedProvince.equals("")) {
				Utils.GetToastView(owner, "\u8bf7\u5148\u9009\u62e9\u7701\u4efd!");
				return false;
			}

			if (owner.cities != null)
				owner.cities.clear();
			new Thread(new CityQueryTask(owner)).start();
		}
		return false;
	}

}
