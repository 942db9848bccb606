/*
 * Handles a tap in the popup built by ProvincePopupTouchListener. The tapped item of banks becomes
 * selectedBank, provinceHandler is signalled, the dialog closes and banks is emptied.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ProvincePopupTouchListener owner;

	ProvinceItemClickListener(ProvincePopupTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.owner.selectedBank = owner.owner.banks.get(position).getProductName();
		owner.owner.provinceHandler.sendEmptyMessage(0);
		owner.owner.alertDialog.dismiss();
		owner.owner.banks.clear();
	}
}
