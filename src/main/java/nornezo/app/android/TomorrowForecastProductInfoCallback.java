/*
 * OkHttp callback for TomorrowForecast's product-info request. The body is read as JSON, its token
 * is stored locally, and the "code" field picks the outcome: "200" hands the goods string to
 * SetProductInfo, "400" starts TaskFetchRunnable again, and any other code sends handler message
 * 0. Results reach the activity only through its handler, its SetProductInfo method or the new
 * fetch thread.
 */
package nornezo.app.android;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import nornezo.android.utils.Utils;

/**
 * Callback for product info requests.
 */
class TomorrowForecastProductInfoCallback implements Callback {
    final TomorrowForecast forecast;

    TomorrowForecastProductInfoCallback(TomorrowForecast forecast) {
        this.forecast = forecast;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Every error path in this callback sends handler message 0.
        forecast.handler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // string() reads the whole body once. The text is kept in urlText because it is parsed a
        // second time in the "200" branch.
        final String urlText = response.body().string();
        try {
            final JSONObject json = new JSONObject(urlText);
            // A missing "code" makes getString throw JSONException, which lands in the outer catch
            // and sends message 0 before the token is stored.
            final String code = json.getString("code");
            // The token is stored whatever the code is. When it is absent, optString yields an
            // empty string, which still overwrites the stored value.
            String typeString = json.optString("token");
            new Utils().setLocalToken(forecast.getApplicationContext(),
                typeString);
            if (code.equals("200")) {
                try {
                    // The "data" field is itself a JSON string that holds "goods", so it is parsed
                    // a second time.
                    final JSONObject data = new JSONObject(urlText);
                    final String object2 = data.getString("data");
                    // object2 is the raw text of "data". For example, a data value of
                    // "{\"goods\":\"x\"}" becomes its own object here, and "goods" then yields
                    // "x".
                    final JSONObject json3 = new JSONObject(object2);
                    typeString = json3.getString("goods");
                    forecast.SetProductInfo(typeString);
                } catch (final Exception e) {
                }
            } else if (code.equals("400")) {
                // Code "400" starts a fresh fetch on a new thread instead of reporting an error.
                new Thread(new TaskFetchRunnable(forecast)).start();
            } else {
                forecast.handler.sendEmptyMessage(0);
            }
        } catch (final JSONException e) {
            forecast.handler.sendEmptyMessage(0);
        }
    }
}
