/*
 * Shows a topic's comment list with pull-to-refresh and load-more, and posts new comments. The
 * topic JSON arrives as a fragment argument and is parsed in onCreateView. The first page is
 * requested there, before onViewCreated wires up the list. Every request is an OkHttp POST
 * carrying the stored token, and list replies come back on OkHttp's thread through small callback
 * classes that post adapter work to the shared handler. Replies carry a fresh token that is saved
 * locally before the next call reads it. A MessageResult on the EventBus starts an add-comment
 * request, and its success reloads the latest comments.
 */
package nornezo.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.Comment;
import nornezo.android.data.MessageResult;
import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.tools.xlistview.XListViewListener;
import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;
import nornezo.app.android.CommentAdapter;
import nornezo.app.android.R;

/**
 * Acts as its own XListViewListener, so the list's pull gesture calls onRefresh and its footer
 * calls onLoadMore.
 */
public class CommentFragment extends Fragment implements XListViewListener{


	/**
	 * Raw JSON from the KEY_COMMENT argument; when it is null, topicCode stays null and
	 * loadFirstPage sends nothing.
	 */
	private String commentJson;
	private String topicCode;
	private String[] imageUrls;
	private String memberId;
	/**
	 * Load-more cursor: the commentCode of the last comment in the local list, kept from the
	 * previous call when the list is empty.
	 */
	private String lastCommentCode;
	/**
	 * Package-private so the callback, task and touch listener classes can reach the list and its
	 * adapter.
	 */
	XListView commentList;
	CommentAdapter commentAdapter ;
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Created with no explicit looper, so it posts to the looper of the thread that constructs the
	 * fragment; callbacks use it to move list work off OkHttp's thread.
	 */
	Handler handler = new Handler();

	
	/**
	 * Stores the JSON under KEY_COMMENT, where onCreate reads it back; arguments are kept when
	 * Android recreates the fragment.
	 */
	public static CommentFragment getInstance(String commentJson){
		CommentFragment commentFragment = new CommentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_COMMENT", commentJson);
		commentFragment.setArguments(bundle);
		return commentFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy. onEvent(MessageResult) receives the
		// text of a new comment.
		EventBus.getDefault().register(this);
		
		Bundle bundle = getArguments();
    	if(bundle!=null){
    		commentJson = bundle.getString("KEY_COMMENT");
    		LogUtil.e(commentJson);
    	}	
	}
	
	/**
	 * Pulls topicCode and each image's src out of commentJson; a JSON error is only printed and
	 * leaves the fields as they were.
	 */
	private void parseArguments(){
		
		try {
			if( commentJson!= null){
				JSONObject jsonObject = new JSONObject(commentJson);
				topicCode = jsonObject.optString("topicCode");
				JSONArray images = jsonObject.optJSONArray("images");
				// For an images array of two objects with src a and b, imageUrls becomes {a, b};
				// an absent or empty array leaves imageUrls null.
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

		// Parsing must come first because loadFirstPage needs topicCode. The reply is posted to
		// handler, so it reaches the list only after this call returns and onViewCreated has
		// created commentList.
		parseArguments();
		loadFirstPage();
		return inflater.inflate(R.layout.pinglun_layout, container, false);
	}
	
	/**
	 * The first page, asked for by onCreateView and by pull-to-refresh. InitialCommentTask shows
	 * it and ends the refresh.
	 */
	private void loadFirstPage() {
		// Without a topic code no request is made.
		if(topicCode != null){
			LogUtil.e(topicCode+"topic");
			String oldToken = Utils.getLocalToken(getActivity());
			OkHttpManager.getOkHttpManager(getActivity());
			// memberId is read again from stored data on each request instead of being reused from
			// an earlier call.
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
			// InitialCommentCallback passes the reply to InitialCommentTask, which ends the
			// refresh and replaces the adapter's contents.
			OkHttpManager.getOkHttpManager((getActivity()))
						.OkHttpNewCall(okRequest)
						.enqueue(new InitialCommentCallback(this));
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	
//	handler JSON 
	
	// after a comment was added, reload the latest comments
	void handleTokenResponse(String response) {
		try {
			JSONObject jsObject = new JSONObject(response);
			String code = jsObject.optString("code");
			String newToken = jsObject.optString("token");
			// The returned token is saved before the status code is checked, so it is stored even
			// for a non-200 reply.
			new Utils().setLocalToken(getActivity(), newToken);	
			LogUtil.e(code);
			// Only a 200 reply triggers the reload. It is the same getLatestComment request as
			// loadFirstPage but answered by LatestCommentCallback, which replaces the list without
			// touching the pull-to-refresh header.
			if(code.equals("200")){
				// Read back after the save above, so the reload sends the token that was just
				// received.
				String oldToken = Utils.getLocalToken(getActivity());
				memberId = Utils.JM(new Utils().getJMMemberId(getActivity()));
				OkHttpManager.getOkHttpManager(getActivity());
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
				OkHttpManager.getOkHttpManager((getActivity()))
							.OkHttpNewCall(okRequest)
							.enqueue(new LatestCommentCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Used by every list reply handler. It returns the comments of a 200 reply in array order, or
	 * null for any other code or for JSON that cannot be parsed, and it stores the reply's token
	 * along the way. Because it calls getActivity, the token save depends on the fragment still
	 * being attached.
	 */
	List<Comment> parseComments(String response) {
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
				// A reply whose data.comment holds two objects yields two Comment objects, each
				// built from commentCode, memberId, nickName, content and createTime.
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
		// Reached for a non-200 code or after a JSON error; the callers treat null as no new data.
		return null;
	}
	
	//	event bus	
	public void onEvent(MessageResult msg) {

		// The message text becomes the content field of the add-comment request;
		// AddCommentCallback hands the reply to handleTokenResponse.
		String msgResult = msg.getMsg();
		LogUtil.e(msgResult+"msg");

		String oldToken = Utils.getLocalToken(getActivity());
		memberId = Utils.JM(new Utils().getJMMemberId(getActivity()));
		LogUtil.e(topicCode+"top");
		OkHttpManager.getOkHttpManager(getActivity());

		RequestBody requestBody = new FormEncodingBuilder()
				.add("token", oldToken)
				.add("topicCode", topicCode)
				.add("memberId", memberId)
				.add("content", msgResult)
				.build();
		String tokenUrl = Parameters.getHttpClientUrl()+ "/data/comment/addComment";
		Request okRequest = new Request.Builder()
				.url(tokenUrl)
				.post(requestBody)
				.build();
		OkHttpManager.getOkHttpManager((getActivity())).OkHttpNewCall(okRequest).enqueue(new AddCommentCallback(this));

	}
	
	/**
	 * Called from onViewCreated because it finds views through getView. It also creates
	 * commentAdapter, which every task class uses.
	 */
	private void initViews() {
		
		commentList = (XListView) getView().findViewById(R.id.comment_list);
		// Turns on the footer whose pull calls onLoadMore.
		commentList.setPullLoadEnable(true);
		commentList.setEmptyView(getView().findViewById(R.id.empty_view));
		// The adapter starts from the fragment's comments list.
		commentAdapter = new CommentAdapter(comments, getActivity());
		commentList.setAdapter(commentAdapter);
		commentList.setXListViewListener(this);
		
		// Each touch on the list reports its attach state over the EventBus.
		commentList.setOnTouchListener(new CommentListTouchListener(this));
			
	}
	
	
	/**
	 * Pull-to-refresh reloads the first page.
	 */
	@Override
	public void onRefresh() {
		loadFirstPage();
	}
	
	/**
	 * Asks for the comments that follow the last known one. The request is keyed by that comment's
	 * code rather than by topic.
	 */
	@Override
	public void onLoadMore() {

		String oldToken = Utils.getLocalToken(getActivity());
		// With three comments, the cursor becomes the code of comments.get(2); with none, the
		// previous cursor is reused.
		if(comments.size()!=0){
			lastCommentCode = comments.get(comments.size() - 1).getCommentCode();

		}
		// With no cursor there is no comment to page from, so the footer is stopped at once
		// instead of waiting for a reply.
		if(lastCommentCode == null){
			finishLoadMore();
			return;
		}
		memberId = Utils.JM(new Utils().getJMMemberId(getActivity()));
		OkHttpManager.getOkHttpManager(getActivity());

		RequestBody requestBody = new FormEncodingBuilder()
				.add("token", oldToken)
				.add("memberId", memberId)
				.add("commentCode", lastCommentCode)
				.build();
		String tokenUrl = Parameters.getHttpClientUrl()+ "/data/comment/getMoreCommentAfterComment";
		Request okRequest = new Request.Builder()
				.url(tokenUrl)
				.post(requestBody)
				.build();
		// MoreCommentsCallback parses the reply on OkHttp's thread and appends it two seconds
		// later.
		OkHttpManager.getOkHttpManager((getActivity()))
					.OkHttpNewCall(okRequest)
					.enqueue(new MoreCommentsCallback(this));		
	}

	/**
	 * Package-private so AppendCommentsTask can end the footer's loading state; it needs
	 * commentList to be set.
	 */
	final void finishLoadMore() {
		commentList.stopLoadMore();
	}
	
}
