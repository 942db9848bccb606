/*
 * OkHttp callback for Main's goods request. A transport failure or an unparsable body signals
 * loadFailedHandler. Otherwise the reply's token and now are saved and the server time goes into
 * main.serverNowMillis before the code is checked. Code "200" hands data.goods to SetProductInfo,
 * "400" starts MainAvailableTaskRunnable on a new thread, and any other code counts as a failure.
 */
package nornezo.app.android;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;

class GoodsResponseCallback implements Callback {
	final Main main;
	GoodsResponseCallback(Main holder) {
		main = holder;
	}

	@Override
	public void onFailure(Request arg0, IOException arg1) {
		// This runs on OkHttp's worker thread, so the failure is passed to Main through a Handler
		// message rather than made here.
		main.loadFailedHandler.sendEmptyMessage(0);
	}

	@Override
	public void onResponse(Response arg0) throws IOException {
		String datas = arg0.body().string();
		JSONObject jsonObject = null;
		String code = "";
		try {
			jsonObject = new JSONObject(datas);
			// getString throws if "code" is absent, which lands in the JSONException branch.
			// optString below instead gives an empty string for a missing token or now.
			code = jsonObject.getString("code");
			String token = jsonObject.optString("token");
			String now = jsonObject.optString("now");
			new Utils().setLocalToken(main.getApplicationContext(), token);
			new Utils().setLocalNow(main.getApplicationContext(), now);
			main.serverNowMillis = Utils.DateToMillions(main.getApplicationContext(), now);
			if (!(code.equals("200"))) {
				if (code.equals("400")) {
					new Thread(new MainAvailableTaskRunnable(main)).start();
				} else {
					main.loadFailedHandler.sendEmptyMessage(0);
				}
			} else {
				try {
					// The body is parsed again here. If data or goods is missing, the exception is
					// caught and ignored, so neither SetProductInfo nor the failure handler runs.
					String data = new JSONObject(datas).getString("data");
					String goods = new JSONObject(data).getString("goods");
					LogUtil.error(goods);
					main.SetProductInfo(goods);
				} catch (Exception e) {

				}
			}
		} catch (JSONException e) {
			main.loadFailedHandler.sendEmptyMessage(0);
		}
	}

}
