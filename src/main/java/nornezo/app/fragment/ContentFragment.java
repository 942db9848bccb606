package nornezo.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.utils.autoscrollviewpager.AutoScrollViewPager;
import nornezo.android.utils.autoscrollviewpager.ImagePagerAdapter;
import nornezo.app.android.R;

/**
 * A product tab other than the comments: its images scroll at the top (hidden when it has none)
 * and its h5 page shows below. The tab's JSON (name, h5, images[].src) is kept in the arguments
 * under "KEY_CONTENT".
 */
public class ContentFragment extends Fragment {

	public static ContentFragment getInstance(String tabJson) {
		ContentFragment contentFragment = new ContentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_CONTENT", tabJson);
		contentFragment.setArguments(bundle);
		return contentFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_web_show, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		JSONObject tab = new JSONObject();
		try {
			tab = new JSONObject(getArguments().getString("KEY_CONTENT"));
		} catch (Exception e) {
		}
		AutoScrollViewPager pager = (AutoScrollViewPager) view.findViewById(R.id.auto);
		JSONArray images = tab.optJSONArray("images");
		if (images != null && images.length() != 0) {
			List<ImageView> views = new ArrayList<ImageView>();
			for (int i = 0; i < images.length(); i++) {
				ImageView image = new ImageView(getActivity());
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Picasso.with(getActivity()).load(images.optJSONObject(i).optString("src")).into(image);
				views.add(image);
			}
			pager.setAdapter(new ImagePagerAdapter(views));
			pager.setInterval(3000);
			pager.startAutoScroll();
		} else {
			pager.setVisibility(View.GONE);
		}
		WebView webView = (WebView) view.findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Links open inside the tab.
		webView.setWebViewClient(new WebViewClient());
		if (!tab.optString("h5").equals(""))
			webView.loadUrl(tab.optString("h5"));
	}
}
