/*
 * OkHttp callback for DynamicInsurance's form-parameter request. A network failure, a code other
 * than "200" and malformed JSON all end in paramHandler. Only a reply that parses all the way
 * through reaches initHandler, after every column is in columnList.
 */
package nornezo.app.android;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.DefaultDocumentColumn;
import nornezo.android.data.DocumentColumns;
import nornezo.android.utils.Utils;

/**
 * Receives the form's fields from getBuyPolicyParam (data.params, one object a column). They are
 * appended to columnList here, off the UI thread; initHandler then builds their views.
 */
class GetBuyPolicyParamCallback implements Callback {
	final DynamicInsurance insurance;

	GetBuyPolicyParamCallback(DynamicInsurance insurance) {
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
			// The token is stored before the code is checked, so a refused reply still replaces
			// it.
			new Utils().setLocalToken(insurance.getApplicationContext(),
					json.optString("token"));
			if (code.equals("200")) {
				// data is read as text and parsed again. This works whether the server sends it as
				// a nested object or as a string of JSON. A missing params array throws into the
				// catch.
				JSONArray params = new JSONObject(json.optString("data"))
						.getJSONArray("params");
				// Columns are appended to whatever columnList already holds; nothing here clears
				// it first.
				for (int i = 0; i < params.length(); i++) {
					JSONObject param = params.getJSONObject(i);
					DefaultDocumentColumn column = new DefaultDocumentColumn(new DocumentColumns());
					column.columnId = param.optString("columnId");
					column.columnName = param.optString("columnName");
					column.dataType = param.optString("dataType");
					column.maxDays = param.optString("maxDays");
					column.fromDate = param.optString("fromDate");
					column.remarkUrl = param.optString("remarkUrl");
					column.columnHint = param.optString("columnHint");
					column.notNull = param.optString("notNull");
					column.lockStartDate = param.optString("lockStartDate");
					column.lockEndDate = param.optString("lockEndDate");
					// imagePath always starts empty, and cameraType falls back to 0 when the key
					// is absent.
					column.imagePath = "";
					column.cameraType = param.optInt("cameraType");
					insurance.columnList.add(column);
				}
				// This is sent only after the whole loop. A JSONException part-way through leaves
				// the earlier columns in the list and signals paramHandler instead.
				insurance.initHandler.sendEmptyMessage(0);
			} else {
				insurance.paramHandler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			insurance.paramHandler.sendEmptyMessage(0);
		}
	}
}
