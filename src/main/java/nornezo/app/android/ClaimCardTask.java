/*
 * Runs off the UI thread in two steps and reaches ClaimProduct only through Handler messages. Step
 * one asks SendCouponForMember for the certificate with the plan code and "claimGuide"; step two,
 * reached only when step one succeeds, looks the certificate up in QueryCouponPolicyList and
 * copies its row onto the product's fields before listHandler is told. Each step sends exactly one
 * message to its handler.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * 领取赔伴乐凭证: the server gives the member the free certificate (or names the one already given)
 * and the task reports it to product.freeHandler ("cardNo"). Then it finds the certificate's row in
 * the member's current list, keeps its values on the product for ClaimStartClickListener and
 * reports to product.listHandler ("sendSuccess", "noMoreData" when the row is missing, or the
 * error keys).
 */
class ClaimCardTask implements Runnable {
	final ClaimProduct product;

	ClaimCardTask(ClaimProduct product) {
		this.product = product;
	}

	/**
	 * A fresh Message per call, since a Message that has been sent cannot be sent again until it
	 * is handled.
	 */
	private void send(android.os.Handler handler, Bundle data) {
		Message msg = new Message();
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Any text other than "neterror" reports a server error; run passes only "neterror" or
	 * "servererror".
	 */
	private Bundle error(String result) {
		Bundle data = new Bundle();
		if (result.equals("neterror")) {
			data.putBoolean("isNetError", true);
		} else {
			data.putBoolean("isServerError", true);
		}
		return data;
	}

	@Override
	public void run() {
		// The stored member id goes through Utils.JM once and is reused by both requests.
		String memberId = Utils.JM(new Utils().GetLocalMemberInfo(product.getApplicationContext()).memberId);
		WebServiceClient ws = new WebServiceClient(product.getApplicationContext());
		String cardNo;
		try {
			String result = ws.SendCouponForMember(memberId, product.planCode, "claimGuide");
			if (result.equals("neterror") || result.equals("servererror")) {
				send(product.freeHandler, error(result));
				return;
			}
			JSONObject json = new JSONObject(result);
			if (!json.getString("Status").equals("true")) {
				Bundle data = new Bundle();
				data.putString("Othererror", json.getString("Message"));
				send(product.freeHandler, data);
				return;
			}
			// On success the server's Message field holds the card number, which step two uses as
			// the key for the row.
			cardNo = json.getString("Message");
			Bundle data = new Bundle();
			data.putBoolean("sendSuccess", true);
			data.putString("cardNo", cardNo);
			send(product.freeHandler, data);
		} catch (Exception e) {
			// An empty Bundle carries no flag, so the handler sees neither success nor a known
			// error; returning here also keeps cardNo definitely assigned for step two.
			send(product.freeHandler, new Bundle());
			return;
		}
		try {
			String result = ws.QueryCouponPolicyList(memberId, "0", "1", "100", "0", "0", "1");
			if (result.equals("neterror") || result.equals("servererror")) {
				send(product.listHandler, error(result));
				return;
			}
			JSONObject json = new JSONObject(result);
			if (!json.getString("Status").equals("true")) {
				Bundle data = new Bundle();
				data.putString("Othererror", json.getString("Message"));
				send(product.listHandler, data);
				return;
			}
			JSONArray rows = new JSONArray(json.getString("Message"));
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				// The first row whose couponcode equals the card number wins; later duplicates are
				// never read.
				if (row.getString("couponcode").equals(cardNo)) {
					// The names ClaimResultHandler keeps the row under.
					product.endTime = row.getString("startdate");
					product.extraInfo = row.getString("enddate");
					product.shareTitle = row.getString("img1");
					product.shareText = row.getString("a_plancode");
					product.shareUrl = row.getString("a_productname");
					product.coverUrl = row.getString("openurl");
					product.remark = row.getString("policynum");
					Bundle data = new Bundle();
					data.putBoolean("sendSuccess", true);
					send(product.listHandler, data);
					return;
				}
			}
			Bundle data = new Bundle();
			data.putBoolean("noMoreData", true);
			send(product.listHandler, data);
		} catch (Exception e) {
			// Any parse failure, including a missing column in the matched row, ends with an empty
			// Bundle.
			send(product.listHandler, new Bundle());
		}
	}
}
