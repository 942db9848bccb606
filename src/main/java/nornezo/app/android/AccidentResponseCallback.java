/*
 * Parses the JSON reply to a product request and copies what AccidentActivity needs into its
 * fields. OkHttp calls onResponse with the body, which is read once as a string. The reply's token
 * and server time are saved through Utils whatever the code is. Only when code is "200" does each
 * entry of data.goods fill the activity's share URL, banner image URLs and the parallel tab
 * arrays. If parsing ends without a JSONException, a BannerImageLoader is posted to the UI thread
 * to show the result.
 */
package nornezo.app.android;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import nornezo.android.crash.CrashApplication;
import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;

class AccidentResponseCallback implements Callback {
	final AccidentActivity activity;
	AccidentResponseCallback(AccidentActivity accidentActivity) {
		activity = accidentActivity;
	}

	@Override
	public void onFailure(Request request, IOException e) {
	}

	@Override
	public void onResponse(Response response) throws IOException {
		// A response body can be consumed only once, so the text is kept in res for both logging
		// and parsing.
		String res = response.body().string();
		LogUtil.error(res+"res");
		try {
			JSONObject json=new JSONObject(res);
			String statuscode = json.optString("code");
			String token =json.optString("token");
			String now = json.optString("now");
			// Token and time are stored before the status check, so they are saved even for a
			// non-200 reply.
			new Utils().setLocalToken(activity.getApplicationContext(), token);
			new Utils().setLocalNow(activity.getApplicationContext(), now);
			if(statuscode.equals("200")){
				JSONObject dataObject = json.optJSONObject("data");
				JSONArray goods = dataObject.optJSONArray("goods");
				// Each pass overwrites the same activity fields and arrays, so when there are
				// several goods the last one's values remain.
				for (int j = 0; j < goods.length(); j++) {
					JSONObject product_object = goods.optJSONObject(j);
					String label = product_object.optString("label");
					String detailInfo= product_object.optString("detail");
					activity.shareUrl = product_object.optString("shareUrl");
					CrashApplication.tag = activity.shareUrl;
					new Utils().setProductJson(activity,detailInfo);
					// detail is itself JSON text: it is saved as-is through setProductJson and
					// then parsed here. Malformed text throws a JSONException, which ends the loop
					// and skips the UI post.
					JSONObject product_subproject = new JSONObject(detailInfo);
					JSONArray images_array = product_subproject.optJSONArray("images");
					activity.bannerImages=new String[images_array.length()];
					for(int k=0;k<images_array.length();k++){
						JSONObject object = images_array.optJSONObject(k);
						String src = object.optString("src");
						activity.bannerImages[k]=src;
					}
					JSONArray tabs = product_subproject.optJSONArray("tabs");
					// The four tab arrays are parallel, so index p of each one describes element p
					// of tabs.
					activity.tabTitles=new String[tabs.length()];
					activity.tabIcons=new String[tabs.length()];
					activity.tabImages=new String[tabs.length()];
					activity.tabIds=new String[tabs.length()];
					for(int p=0; p<tabs.length(); p++) {
						JSONObject subtabObject = tabs.optJSONObject(p);
						String subtabcode=tabs.getString(p);
						activity.tabIds[p]=subtabcode;
						String name = subtabObject.optString("name");
						String icon = subtabObject.optString("icon");
						String h5 = subtabObject.optString("h5");
						String topicCode = subtabObject.optString("topicCode");
						JSONArray imagesarrays = subtabObject.optJSONArray("images");
						// Every src is written to the same slot, so only the last image of a tab
						// is kept, and a tab with no images leaves its slot null.
						if(imagesarrays!=null && imagesarrays.length()!=0) {
							for(int m=0; m<imagesarrays.length(); m++) {
								JSONObject object = imagesarrays.optJSONObject(m);
								String src = object.optString("src");
								activity.tabImages[p]=src;
							}
						}
						activity.tabTitles[p]=name;
						activity.tabIcons[p]=icon;
					}
				}
				activity.runOnUiThread(new BannerImageLoader(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
