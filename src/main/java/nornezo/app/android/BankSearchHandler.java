/*
 * Turns a worker's result Bundle into UI changes on the Looper of the thread that built this
 * handler. It dismisses the progress dialog first, then tests the keys in this order:
 * sendcheckSuccess, isNetError, isServerError, Othererror. Any other Bundle gets a fixed generic
 * toast. On success, it fills cities from bankArray and shows the cities in a popup list whose
 * taps go to CityItemClickListener.
 */
package nornezo.app.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import org.json.JSONException;

import nornezo.android.data.VaccineProduct;
import nornezo.android.tools.alert.VaccineDialogBuilder;
import nornezo.android.tools.pager.VaccineListAdapter;
import nornezo.android.utils.Utils;

class BankSearchHandler extends Handler {
	final SelectBank owner;

	BankSearchHandler(SelectBank owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
		if (msg.getData().getBoolean("sendcheckSuccess")) {

			// selectedIndex is the number of rows taken from bankArray; if it is zero or less, no
			// list or dialog appears. Example: with selectedIndex 2 and bankArray
			// [[a,"X"],[b,"Y"],[c,"Z"]], element 1 of the first two rows is used, so cities gains
			// "X" and "Y".
			if (owner.selectedIndex > 0) {
				for (int i = 0; i < owner.selectedIndex; i++) {
					try {
						String city = owner.bankArray.getJSONArray(i).get(1).toString();
						owner.cities.add(new VaccineProduct("", city));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View contentView = inflater.inflate(R.layout.vaccine_popupmenu, null);

                ListView cityList = (ListView) contentView.findViewById(R.id.items);
				owner.pager = new VaccineListAdapter(owner.getApplicationContext());
				cityList.setAdapter(owner.pager);

				// bankCode is refreshed from the province input field each time the list is shown.
				owner.bankCode = owner.provinceInput.getText().toString().trim();

				owner.pager.setVaccine(owner.cities);
				owner.pager.notifyDataSetChanged();

				VaccineDialogBuilder builder = new VaccineDialogBuilder(owner);
				builder.setContentView(contentView);
				owner.alertDialog = builder.create();
				owner.alertDialog.show();

				contentView.setOnKeyListener(owner.keyListener);
				cityList.setOnItemClickListener(new CityItemClickListener(this));

				if (owner.pager != null) {
					owner.pager.setVaccine(owner.cities);
					owner.pager.notifyDataSetChanged();
				}
			}

			// The success branch returns whether or not a list was shown.
			return;

		}else if (msg.getData().getBoolean("isNetError")) {
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();

			 Utils.GetToastView(owner, "\u8fde\u63a5\u5931\u8d25:\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5!");
		}
		 else if (msg.getData().getBoolean("isServerError")) {
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();

		 	Utils.GetToastView(owner, "\u670d\u52a1\u5668\u8bbf\u95ee\u9519\u8bef!");
		} else if (msg.getData().getString("Othererror") != null) {
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();
			 // Shows the server-supplied text as is.
			 Utils.GetToastView(owner,msg.getData().getString("Othererror"));
		} else {
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();
			 // Reached when the Bundle carries none of the keys checked above, for example an
			 // empty one.
			 Utils.GetToastView(owner, "\u7a0b\u5e8f\u53d1\u751f\u610f\u5916");
		} 
		
	}

}
