/*
 * Shows one of three topic pages, chosen by the name field of the JSON argument: a detail page
 * with an auto-scrolling image pager above a WebView, a second WebView page, or a comment list.
 * onCreateView parses the argument and picks the layout, and onViewCreated then sets up only that
 * layout's views, so both must branch on the same name. The comment page pages like
 * CommentFragment: getLatestComment fills the list, getMoreCommentAfterComment appends after the
 * last known comment, and each reply's token is stored for the next request. Replies arrive on
 * OkHttp's thread and reach the list through tasks posted to the shared handler.
 */
package nornezo.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.Comment;
import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.tools.xlistview.XListViewListener;
import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;
import nornezo.android.utils.autoscrollviewpager.AutoScrollViewPager;
import nornezo.android.utils.autoscrollviewpager.ImagePagerAdapter;
import nornezo.app.android.CommentAdapter;
import nornezo.app.android.R;

/**
 * Serves as the comment list's XListViewListener; onRefresh and onLoadMore are reached only on the
 * comment page, where commentList exists.
 */
public class TopicDetailFragment extends Fragment implements XListViewListener{
	/**
	 * Raw JSON from the web_show argument, parsed in onCreateView.
	 */
	private String argsJson;
	private String h5Url;
	/**
	 * Chooses both the layout in onCreateView and the setup branch in initViews.
	 */
	private String pageName;
	private String topicCode;
	/**
	 * Image sources for the detail page's pager, in argument order; null when the argument lists
	 * none.
	 */
	private String[] imageUrls;
	private String memberId;
	private String lastCommentCode;
	/**
	 * At most one of the two WebViews is set, depending on the page; both are kept so
	 * onDestroyView can destroy whichever exists.
	 */
	private WebView detailWebView;
	private WebView compensationWebView;
	XListView commentList;
	CommentAdapter commentAdapter ;
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Bound to the looper of the thread that constructs the fragment; the comment callbacks post
	 * list work through it.
	 */
	Handler handler = new Handler();
	
	/**
	 * Stores the page JSON under web_show, where onCreate reads it back; arguments are kept when
	 * Android recreates the fragment.
	 */
	public static TopicDetailFragment getInstance(String topicDetailArgs){
		
		TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("web_show", topicDetailArgs);
		topicDetailFragment.setArguments(bundle);	
		return topicDetailFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
    	if(bundle!=null){
    		argsJson = bundle.getString("web_show");
    		LogUtil.e(argsJson);
    	}	
	}
	
	/**
	 * Reads name, h5 and topicCode as strings and copies each image's src into imageUrls in order;
	 * a JSON error is only printed.
	 */
	private void parseArguments(){
		try {
			if( argsJson!= null){
				JSONObject jsonObject = new JSONObject(argsJson);
				pageName = jsonObject.optString("name");
				h5Url = jsonObject.optString("h5");
				topicCode = jsonObject.optString("topicCode");
				JSONArray images = jsonObject.optJSONArray("images");
				// Three image objects give an imageUrls array of length 3; an absent or empty
				// array leaves it null.
				if(images != null && images.length() != 0){
		    		imageUrls = new String[images.length()];
		    		for(int i = 0; i < images.length(); i++){
		    			JSONObject image = images.optJSONObject(i);
		    			String src = image.optString("src");
		    			imageUrls[i] = src;
		    		}
		    	}		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Parsing comes first because the layout choice and loadFirstPage both depend on it.
		parseArguments();
		View v;
		if(pageName.equals("服务详情")){
			v = inflater.inflate(R.layout.fragment_web_show, container, false);
		}else if(pageName.equals("补偿申请")){
			v = inflater.inflate(R.layout.fragment_web_show2, container, false);
		}
		else if(pageName.equals("版友评论")){
			
			// Only the comment page requests data here. The reply is posted to handler, so it
			// reaches the list after initViews has created it.
			loadFirstPage();
			v = inflater.inflate(R.layout.pinglun_layout, container, false);
		}
		else {
			// Any other name falls back to the detail layout, but initViews then sets up none of
			// its views.
			v = inflater.inflate(R.layout.fragment_web_show, container, false);
		}
		return v;
	}
	
	/**
	 * The comment tab's first page, asked for by onCreateView and by pull-to-refresh.
	 * TopicRefreshCommentsTask shows it and ends the refresh.
	 */
	private void loadFirstPage() {
		// Without a topic code no request is made.
		if(topicCode != null){
			LogUtil.e(topicCode+"topic");
			String oldToken = Utils.getLocalToken(getActivity());
			OkHttpManager.getOkHttpManager(getActivity());
			memberId = Utils.JM(new Utils().getJMMemberId(getActivity()));
			RequestBody requestBody = new FormEncodingBuilder()
					.add("token", oldToken)
					.add("topicCode", topicCode)
					.add("memberId", memberId)
					.build();
			String tokenUrl = Parameters.getHttpClientUrl()+ "/data/comment/getLatestComment";
			Request okRequest = new Request.Builder()
					.url(tokenUrl)
					.post(requestBody)
					.build();
			// TopicCommentCallback hands the reply to TopicRefreshCommentsTask, which ends the
			// refresh and replaces the list.
			OkHttpManager.getOkHttpManager((getActivity()))
						.OkHttpNewCall(okRequest)
						.enqueue(new TopicCommentCallback(this));
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the WebView this page created is non-null. It is destroyed along with the view
		// hierarchy, because the next onViewCreated looks up a new one.
		if(detailWebView != null){
			detailWebView.removeAllViews();
			detailWebView.destroy();
		}
		if(compensationWebView != null){
			compensationWebView.removeAllViews();
			compensationWebView.destroy();
		}
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	private void initViews() {
		
		// The detail branch also needs h5Url, which the WebView loads below.
		if(pageName.equals("服务详情") && h5Url != null){
			detailWebView = (WebView) getView().findViewById(R.id.webview);
			AutoScrollViewPager pager = (AutoScrollViewPager) getView().findViewById(R.id.auto);
			// Slides advance every 3000 ms.
			pager.setInterval(3000);
			pager.startAutoScroll();
			List<ImageView> views = new ArrayList<ImageView>();
			
			// Each image URL gets its own ImageView, which Picasso fills asynchronously, so two
			// URLs give a two-page pager.
			if(imageUrls != null && imageUrls.length != 0){
				for(int i = 0; i < imageUrls.length; i++){
					ImageView view = new ImageView(getActivity());
					view.setScaleType(ImageView.ScaleType.FIT_CENTER);
					Picasso.with(getActivity()).load(imageUrls[i]).into(view);
					views.add(view);
				}
				pager.setAdapter(new ImagePagerAdapter(views));
			}else {
				// With no images the pager is hidden and gets no adapter.
				pager.setVisibility(View.GONE);
			}
			
			configureWebView(detailWebView);

			detailWebView.loadUrl(h5Url);
		
		}
		else if(pageName.equals("补偿申请")){
			// This layout uses the same webview id as the detail layout.
			compensationWebView = (WebView) getView().findViewById(R.id.webview);
			configureWebView(compensationWebView);
			compensationWebView.loadUrl(h5Url);
		}
		else if(pageName.equals("版友评论")){
			// Same list setup as CommentFragment.initViews, with this fragment's own touch
			// listener.
			commentList = (XListView) getView().findViewById(R.id.comment_list);
			commentList.setPullLoadEnable(true);
			commentList.setEmptyView(getView().findViewById(R.id.empty_view));
			commentAdapter = new CommentAdapter(comments, getActivity());
			commentList.setAdapter(commentAdapter);
			commentList.setXListViewListener(this);	
			commentList.setOnTouchListener(new TopicCommentTouchListener(this));
		}

	}
	
	
	
	 /**
	  * Shared setup for both WebViews: the page is scaled to the screen width, zoom is off,
	  * JavaScript is on, nothing is cached, and followed links stay inside the view.
	  */
	 private void configureWebView(WebView webView) {

	     WebSettings webSettings = webView.getSettings();

         webSettings.setUseWideViewPort(true);
         webSettings.setLoadWithOverviewMode(true); // 载入的时候适应窗口
         webSettings.setBuiltInZoomControls(false);
         webSettings.setSupportZoom(false);//不支持缩放
	     webSettings.setJavaScriptEnabled(true);
	     // LOAD_NO_CACHE sends every load to the network.
	     webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	     webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
         webView.setWebChromeClient(new WebChromeClient());
         // TopicWebViewClient loads followed links in this same WebView.
         webView.setWebViewClient(new TopicWebViewClient(this));
         // Touches on this WebView are reported over the EventBus together with its attach state.
         webView.setOnTouchListener(new WebViewTouchListener(this, webView));
	  }
	 

	/**
	 * Pull-to-refresh reloads the comment tab's first page.
	 */
	@Override
	public void onRefresh() {
		loadFirstPage();
	}
	
	/**
	 * Uses the same cursor logic as CommentFragment.onLoadMore, but the body carries only the
	 * token and the cursor, with no memberId.
	 */
	@Override
	public void onLoadMore() {

		String oldToken = Utils.getLocalToken(getActivity());
		// With five comments the cursor is the code of comments.get(4); an empty list keeps the
		// previous cursor.
		if(comments.size()!=0){
			lastCommentCode = comments.get(comments.size() - 1).getCommentCode();

		}
		// With no cursor, the footer is stopped at once and no request is sent.
		if(lastCommentCode == null){
			finishLoadMore();
			return;
		}
		OkHttpManager.getOkHttpManager(getActivity());

		RequestBody requestBody = new FormEncodingBuilder()
				.add("token", oldToken)
				.add("commentCode", lastCommentCode)
				.build();
		String tokenUrl = Parameters.getHttpClientUrl()+ "/data/comment/getMoreCommentAfterComment";
		Request okRequest = new Request.Builder()
				.url(tokenUrl)
				.post(requestBody)
				.build();
		// TopicMoreCommentsCallback parses the reply on OkHttp's thread and appends it after a
		// two-second delay.
		OkHttpManager.getOkHttpManager((getActivity()))
					.OkHttpNewCall(okRequest)
					.enqueue(new TopicMoreCommentsCallback(this));		
	}

	/**
	 * Called by TopicAppendCommentsTask and when there is no cursor; it needs commentList, which
	 * exists only on the comment page.
	 */
	final void finishLoadMore() {
		commentList.stopLoadMore();
	}
	
	
//	handler JSON 
	

	List<Comment> parseComments(String response) {
		// Returns the comments of a 200 reply in array order, or null for other codes and bad
		// JSON, and saves the reply's token along the way. TopicMoreCommentsCallback calls it on
		// OkHttp's thread, TopicRefreshCommentsTask on the handler.
		List<Comment> comments = new ArrayList<Comment>();
		try {
			JSONObject jsObject = new JSONObject(response);
			String code = jsObject.optString("code");
			String newToken = jsObject.optString("token");
			String now = jsObject.optString("now");
			JSONObject data = jsObject.optJSONObject("data");
			
			if(code.equals("200") && newToken!=null){
				new Utils().setLocalToken(getActivity(), newToken);	
				JSONArray commentsArray = data.optJSONArray("comment");
				String commentCount = data.optString("commentCount");
				// Two objects in data.comment yield two Comment objects built from their five
				// fields.
				for (int i = 0; i < commentsArray.length(); i++) {
					JSONObject comment = commentsArray.optJSONObject(i);
					String commentCode = comment.optString("commentCode");
					String memberId = comment.optString("memberId");
					String nickName = comment.optString("nickName");
					String content = comment.optString("content");
					String createTime = comment.optString("createTime");
					comments.add(new Comment(commentCode, memberId, nickName, content, createTime));
				}
				return comments;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
