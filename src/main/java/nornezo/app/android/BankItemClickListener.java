/*
 * Handles a tap in the province popup list. It stores the tapped item's name as selectedProvince,
 * signals cityHandler, closes the dialog and then empties provinces.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {
	final BankPopupTouchListener owner;

	BankItemClickListener(BankPopupTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.owner.selectedProvince = owner.owner.provinces.get(position).getProductName();
		owner.owner.cityHandler.sendEmptyMessage(0);
		owner.owner.alertDialog.dismiss();
		// Clearing comes last, so the position still indexed the same list when the name was read.
		owner.owner.provinces.clear();
	}
}
