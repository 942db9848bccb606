/*
 * On a touch-down, it empties the owner's banks list, starts BankListLoader on a new thread and
 * right away shows a popup dialog whose adapter is given that banks list. Unlike
 * BankPopupTouchListener, it stores the inflated view and ListView in the owner's contentView and
 * bankList fields and attaches keyListener to the ListView itself. Taps go to
 * ProvinceItemClickListener.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import nornezo.android.tools.alert.VaccineDialogBuilder;
import nornezo.android.tools.pager.VaccineListAdapter;

class ProvincePopupTouchListener implements View.OnTouchListener {
	final SelectBank owner;
	ProvincePopupTouchListener(SelectBank owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {

			if (owner.banks != null)
				owner.banks.clear();

			new Thread(new BankListLoader(owner)).start();

			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			owner.contentView = inflater.inflate(R.layout.vaccine_popupmenu, null);

			LinearLayout ll = (LinearLayout) owner.contentView.findViewById(R.id.ll);
			owner.bankList = (ListView) owner.contentView.findViewById(R.id.items);
			owner.pager = new VaccineListAdapter(owner.getApplicationContext());
			owner.bankList.setAdapter(owner.pager);
			owner.pager.setVaccine(owner.banks);
			owner.pager.notifyDataSetChanged();

			VaccineDialogBuilder builder = new VaccineDialogBuilder(owner);

			builder.setContentView(owner.contentView);
			owner.alertDialog = builder.create();
			owner.alertDialog.show();

			owner.bankList.setOnKeyListener(owner.keyListener);
			owner.bankList.setOnItemClickListener(new ProvinceItemClickListener(this));
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}
}
