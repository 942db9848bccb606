/*
 * Fetches the price list for the owner's plan code over a date range on a background thread and
 * passes the raw reply to the owner's imageLoadHandler. The constructor normalizes both dates by
 * turning the year and month characters into hyphens and dropping the day character.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * Thread to get remote price data list.
 */
class PriceQueryThread extends Thread implements Runnable {
	final DynamicInsurance owner; // To access the instance of DynamicInsurance.
	private String st;
	private String et;

	// The constructor of PriceQueryThread.
	public PriceQueryThread(DynamicInsurance owner, String startDate, String endDate) {
		super();
		this.owner = owner;
		st = startDate.replace("年", "-").replace("月", "-").replace("日", "");
		et = endDate.replace("年", "-").replace("月", "-").replace("日", "");
	}

	public void run() {
		// An empty start date defaults to the first second of tomorrow, taken from Utils one day
		// ahead and normalized the same way as the constructor does.
		if (st.equals("")) {
			String tomorrow = Utils.DateToString(Utils.getAddDay(1));
			tomorrow = tomorrow.replace("年", "-").replace("月", "-").replace("日", "");
			st = tomorrow + " 00:00:00";
		}
		// An empty end date defaults to the last second of tomorrow, so with both empty the range
		// covers that one whole day.
		if (et.equals("")) {
			String tomorrow = Utils.DateToString(Utils.getAddDay(1));
			tomorrow = tomorrow.replace("年", "-").replace("月", "-").replace("日", "");
			et = tomorrow + " 23:59:59";
		}

		WebServiceClient ws = new WebServiceClient(owner.getApplicationContext());
		String priceJson = ws.GetProductPrice(owner.planCode, st, et);

		// An empty reply counts as failure and is reported with a bundle lacking sendSuccess,
		// which the receiver reads as false.
		if (!priceJson.equals("")) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putBoolean("sendSuccess", true);
			bundle.putString("priceJson", priceJson);
			msg.setData(bundle);
			owner.imageLoadHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.setData(bundle);
			owner.imageLoadHandler.sendMessage(msg);
		}
	}
}
