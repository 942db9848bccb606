/*
 * On a touch-down, it empties the owner's provinces list, starts ProvinceListLoader on a new
 * thread and right away shows a popup dialog whose list adapter is given that same provinces list.
 * Taps in the popup go to BankItemClickListener, and keys go to the owner's shared keyListener.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import nornezo.android.tools.alert.VaccineDialogBuilder;
import nornezo.android.tools.pager.VaccineListAdapter;

class BankPopupTouchListener implements View.OnTouchListener {
	final SelectBank owner;
	BankPopupTouchListener(SelectBank owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {

			// provinces can be null here; the check skips clearing then, and the adapter is handed
			// null below.
			if (owner.provinces != null)
				owner.provinces.clear();

			new Thread(new ProvinceListLoader(owner)).start();

			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.vaccine_popupmenu, null);

			ListView bankList = (ListView) contentView.findViewById(R.id.items);
			owner.pager = new VaccineListAdapter(owner.getApplicationContext());
			bankList.setAdapter(owner.pager);
			owner.pager.setVaccine(owner.provinces);
			owner.pager.notifyDataSetChanged();

			VaccineDialogBuilder builder = new VaccineDialogBuilder(owner);

			builder.setContentView(contentView);
			owner.alertDialog = builder.create();
			owner.alertDialog.show();

			contentView.setOnKeyListener(owner.keyListener);
			bankList.setOnItemClickListener(new BankItemClickListener(this));
		}
		// Returning false leaves the touch unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}

}
