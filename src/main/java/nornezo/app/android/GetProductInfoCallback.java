/*
 * OkHttp callback that copies DynamicInsurance's plan fields and fills its three row lists from
 * the product reply. It then signals checkHandler with the three plan titles. A network failure, a
 * code other than "200", missing goods or plans, or fewer than three plans all go to paramHandler
 * instead. Fields written before a failure keep their new values, because nothing is rolled back.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.AccountInfo;
import nornezo.android.utils.Utils;

/**
 * Receives the product for show type 600. The first goods entry's detail holds "plans" (three:
 * planCode, name, premium, amount and title each, filling plan A, B and C), "coverages",
 * "persons" and "notices" (name and value rows for the three lists). checkHandler then shows them
 * with the plans' titles under htv1, mtv1 and btv1.
 */
class GetProductInfoCallback implements Callback {
	final DynamicInsurance insurance;

	GetProductInfoCallback(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		insurance.paramHandler.sendEmptyMessage(0);
	}

	@Override
	public void onResponse(Response response) throws IOException {
		String result = response.body().string();
		try {
			JSONObject json = new JSONObject(result);
			String code = json.getString("code");
			new Utils().setLocalToken(insurance.getApplicationContext(),
					json.optString("token"));
			// The token has already been stored at this point, so even a refused reply refreshes
			// it.
			if (!code.equals("200")) {
				insurance.paramHandler.sendEmptyMessage(0);
				return;
			}
			JSONArray goods = new JSONObject(json.optString("data")).getJSONArray("goods");
			// Only the first goods entry is read, and an empty goods array throws. detail is read
			// as text and parsed a second time.
			JSONObject detail = new JSONObject(goods.getJSONObject(0).optString("detail"));
			JSONArray plans = detail.getJSONArray("plans");
			// All three plans are fetched before any field is written. A reply with only two plans
			// throws at planC and leaves every plan field unchanged.
			JSONObject planA = plans.getJSONObject(0);
			JSONObject planB = plans.getJSONObject(1);
			JSONObject planC = plans.getJSONObject(2);
			insurance.planCodeA = planA.optString("planCode");
			insurance.planCodeB = planB.optString("planCode");
			insurance.planCodeC = planC.optString("planCode");
			insurance.planNameA = planA.optString("name");
			insurance.planNameB = planB.optString("name");
			insurance.planNameC = planC.optString("name");
			insurance.planPremiumA = planA.optString("premium");
			insurance.planPremiumB = planB.optString("premium");
			insurance.planPremiumC = planC.optString("premium");
			insurance.planAmountA = planA.optString("amount");
			insurance.planAmountB = planB.optString("amount");
			insurance.planAmountC = planC.optString("amount");
			// A missing coverages, persons or notices array gives null, which readRows turns into
			// an empty list.
			readRows(detail.optJSONArray("coverages"), insurance.coverageList);
			readRows(detail.optJSONArray("persons"), insurance.personList);
			readRows(detail.optJSONArray("notices"), insurance.noticeList);

			// The message is sent last, after every field and list is set, so checkHandler sees
			// the complete product.
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("htv1", planA.optString("title"));
			bundle.putString("mtv1", planB.optString("title"));
			bundle.putString("btv1", planC.optString("title"));
			message.setData(bundle);
			insurance.checkHandler.sendMessage(message);
		} catch (JSONException e) {
			insurance.paramHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Clears the list first, so each reply replaces the rows instead of adding to them. A null
	 * array leaves the list empty. Every entry must be a JSON object, because the row is used
	 * without a null check.
	 */
	private void readRows(JSONArray rows, List<AccountInfo> list) {
		list.clear();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			// Each row keeps name and value as text. A missing key becomes empty text.
			list.add(new AccountInfo(row.optString("name"), row.optString("value")));
		}
	}
}
