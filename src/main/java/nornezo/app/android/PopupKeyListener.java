/*
 * On a Back key-down inside a popup, it empties only the first non-null list in the order
 * provinces, cities, searchResults, banks. It always returns false, so default Back handling still
 * runs.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
	final SelectBank owner;
	PopupKeyListener(SelectBank owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int action = event.getAction();
		if (action == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (owner.provinces != null)
					owner.provinces.clear();
				else if (owner.cities != null)
					owner.cities.clear();
				else if (owner.searchResults != null)
					owner.searchResults.clear();
				else if (owner.banks != null)
					owner.banks.clear();
			}
		}
		return false;
	}
}
