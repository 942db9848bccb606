/*
 * Handles a tap in the city popup built by BankSearchHandler. It records the tapped name as
 * selectedCity, signals searchHandler, closes the dialog and empties cities so the next lookup
 * starts from an empty list.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final BankSearchHandler owner;

	CityItemClickListener(BankSearchHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.owner.selectedCity = owner.owner.cities.get(position).getProductName();
		owner.owner.searchHandler.sendEmptyMessage(0);
		owner.owner.alertDialog.dismiss();
		owner.owner.cities.clear();
	}

}
