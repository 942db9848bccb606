/*
 * Shows the friends returned by a nickname search. onCreate binds the views, attaches the back
 * listener and calls loadData, which starts the spinner and runs AddFriendByNickRunnable on a
 * background thread. loadFriends fills the shared friends list from the JSON reply and signals
 * messageHandler with 12 for data, 13 for an empty reply and 14 on failure. onActivityResult
 * refreshes one row after a screen returns result code 2, and the back key always goes to
 * AddFriend.
 */
package nornezo.app.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.tools.adapter.SearchByNicknameFriendAdapter;
import nornezo.android.utils.DesCrypto;

public class SearchFriendBynickName extends InstonyActivity {

	private Button backButton;
	LayoutInflater inflater;
	FrameLayout loadingLayout;
	/**
	 * Refers to the activity itself, assigned when the object is constructed.
	 */
	Context context = SearchFriendBynickName.this;
	ImageView loadingImage;
	ImageView noNetworkImage;
	ListView listView;
	/**
	 * Shared by loadFriends, the adapter and onActivityResult; onDestroy sets it to null.
	 */
	List<Friend> friends = new ArrayList<Friend>();
	
	Bitmap headBitmap;	
	String memberId;
	/**
	 * selectedPosition and memberId name the row and the FriendImageDB record that
	 * onActivityResult refreshes.
	 */
	int selectedPosition;
	SearchByNicknameFriendAdapter adapter;
	
	ImageView headImage;
	private TextView infoView;
	
	/**
	 * Handlers and listeners are all given this activity to reach its package-private members;
	 * messageHandler is the one that loadFriends signals.
	 */
	Handler handler = new SearchByNicknameFriendDetailHandler(SearchFriendBynickName.this);
	private Handler messageHandler = new ListUpdateHandler(SearchFriendBynickName.this);
	Handler loadHandler = new FriendListHandler(SearchFriendBynickName.this);
	
	View.OnClickListener itemListener = new SearchFriendFirstClickListener(SearchFriendBynickName.this);

	private View.OnClickListener backListener = new SearchFriendSecondClickListener(SearchFriendBynickName.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchfriendbynickname);
		bindViews();
		setListeners();
		loadData();
	}

	private void bindViews() {		
		backButton = (Button) findViewById(R.id.btnback);
		infoView = (TextView) findViewById(R.id.tvinfo);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		listView = (ListView) findViewById(R.id.mListView);
	}
	
	private void setListeners() {
		backButton.setOnClickListener(backListener);
	}
	
	final void loadData()
	{		
		// The loading layer and spinner are shown first so they are visible while the worker
		// thread runs.
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		// 载入动画
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		new Thread(new AddFriendByNickRunnable(SearchFriendBynickName.this)).start();
	}
	
	final void loadFriends(String result) {
		try {
			// An exact "[]" sends 13 and keeps the current list; any other text is parsed, and
			// null or malformed input ends in code 14.
			if (!result.equals("[]")) {
				// Because the list is cleared before parsing, a failure partway leaves the friends
				// read so far in the list.
				friends.clear();
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);	
					Friend friend = new Friend();
					friend.setAlphabet("");
					friend.setPictureFlag(jsonObject.getString("pictureflag"));
					friend.setNickname(jsonObject.getString("nickname"));
					friend.setGender(jsonObject.getString("gender"));
					friend.setMobile(jsonObject.getString("mobile"));
					// memberid is kept only in DesCrypto-encoded form, using the local keys.
					friend.setMemberId(DesCrypto.encode(jsonObject.getString("memberid"), Parameters.getLocalKeys()));
					friends.add(friend);
				}
				// Sent after the whole array is read; for example, three objects give three
				// friends and then 12.
				messageHandler.sendEmptyMessage(12);
			}
			else
			{				
				messageHandler.sendEmptyMessage(13);
			}
		} catch (Exception e) {
			messageHandler.sendEmptyMessage(14);
		}
	}
	
	/**
	 * Starts AddFriend, then finishes this screen with a left-to-right slide.
	 */
	final void goToAddFriend()
	{	
		Intent intent = new Intent();
		intent.setClass(SearchFriendBynickName.this, AddFriend.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// Only result code 2 with an existing adapter refreshes anything; errors such as a
			// position outside the list are swallowed silently.
			if (resultCode == 2) {
				if(adapter != null)
				{	
					FriendImageDB friendImageDB = new FriendImageDB(getApplicationContext());
					if(friendImageDB != null)
					{
						friends.get(selectedPosition).setAlphabet("");						
						// The flag is re-read from the local image record for memberId, then
						// notifyDataSetChanged redraws the rows.
						friends.get(selectedPosition).setPictureFlag(friendImageDB.getFrieldImageByMemberId(memberId).getString("pictureflag"));
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
		catch (Exception e)
		{
			
		}	
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The null check lets a second call pass without error.
		if(friends != null)
		{
			friends.clear();			
			friends = null;
			headBitmap = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key press navigates; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				goToAddFriend();
		}
		return false;
	}
}
