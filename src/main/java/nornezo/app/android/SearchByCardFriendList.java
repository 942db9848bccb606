/*
 * Shows the friends found for one product chosen on an earlier screen. onCreate binds the views
 * and sets the back listener. loadData then fills the header from the launching Intent's extras,
 * starts the spinner and runs MemberInfoQueryRunnable on a background thread. loadFriends turns
 * the JSON reply into Friend objects in the shared friends list and reports the outcome to
 * messageHandler as code 12, 13 or 14. When a launched screen returns result code 2,
 * onActivityResult refreshes the picture flag of the row at selectedPosition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import nornezo.android.tools.adapter.FriendAdapter;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

public class SearchByCardFriendList extends InstonyActivity {
	
	private Button backButton;	
	private TextView productNameView;
	private TextView tipsView;	
	FrameLayout loadingLayout;
	ImageView loadingImage;
	ImageView noNetworkImage;
	ImageView headImage;
	ListView listView;
	String productUrl;
	String planCode;
	String memberId;
	
	/**
	 * Shared by loadFriends, the adapter and onActivityResult; onDestroy sets it to null, so
	 * nothing may use it after the activity is destroyed.
	 */
	List<Friend> friends = new ArrayList<Friend>();
	
	Bitmap headBitmap;	
	/**
	 * selectedPosition and memberId together pick the row and the stored image record that
	 * onActivityResult refreshes.
	 */
	int selectedPosition;
	FriendAdapter adapter;	

	/**
	 * Each handler and listener is given this activity so it can reach the package-private fields
	 * and methods here.
	 */
	Handler handler = new FriendDetailHandler(SearchByCardFriendList.this);
	private Handler messageHandler = new FriendListViewHandler(SearchByCardFriendList.this);
	Handler loadHandler = new FriendListResultHandler(SearchByCardFriendList.this);
	
	View.OnClickListener itemListener = new SearchByCardRefreshListener(SearchByCardFriendList.this);	
	// 返回
	private View.OnClickListener backListener = new SearchByCardBackListener(SearchByCardFriendList.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchbycardfriendlist);
		 // The order matters: setListeners and loadData both use the views that bindViews looks
		 // up.
		 bindViews();
		 setListeners();
		 loadData();
	}

	
	private void bindViews() {		
		backButton = (Button) findViewById(R.id.btnback);		
		productNameView = (TextView) findViewById(R.id.tvproductname);
		tipsView = (TextView) findViewById(R.id.tvproducttips);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		
		headImage = (ImageView) findViewById(R.id.imagehead);
		listView = (ListView) findViewById(R.id.mListView);
	}
	
	private void setListeners() {
		backButton.setOnClickListener(backListener);

	}
	
	// 加载商品头像、产品名称、产品说明
	final void loadData()
	{
		// The launching Intent must carry the extras "planname", "tips", "url" and "plancode";
		// getExtras returns null when it carries none.
		Bundle bundle = this.getIntent().getExtras();
		productNameView.setText(bundle.getString("planname"));
		tipsView.setText(bundle.getString("tips"));
		productUrl = bundle.getString("url");
		planCode = bundle.getString("plancode");
		
		headBitmap = Utils.getBitmap(getApplicationContext(), productUrl, false);
		// The no-network image is hidden and the loading layer shown before the worker starts, so
		// the spinner is visible while the query runs.
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		// 载入动画
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		// setInterpolator表示设置动画的插入器
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);

		// 启动线程获取选中商品的好友信息
		new Thread(new MemberInfoQueryRunnable(SearchByCardFriendList.this)).start();
	}
	
	// 退出通讯录
	final void exitPage() {
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// Only result code 2 triggers a refresh, and only once an adapter exists; any
			// exception here, such as a selectedPosition outside the list, is swallowed and the
			// list stays as it was.
			if (resultCode == 2) {
				if(adapter != null)
				{	
					FriendImageDB friendImageDB = new FriendImageDB(getApplicationContext());
					if(friendImageDB != null)
					{
						friends.get(selectedPosition).setAlphabet("");						
						// The flag is re-read from the local FriendImageDB record for memberId,
						// then notifyDataSetChanged redraws the list.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event (repeat count 0) exits, so held-key repeats are ignored;
		// false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitPage();
		}
		return false;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The null check lets a repeated call pass; the list is cleared before the reference is
		// dropped.
		if(friends != null)
		{
			friends.clear();			
			friends = null;
			headBitmap = null;
		}
	}
	
	final void loadFriends(String result) {
		try {
			// An exact "[]" means no friends and sends 13 without touching the current list; a
			// null result throws here and ends in code 14.
			if (!result.equals("[]")) {				
				// The list is cleared before parsing, so a failure partway leaves only the entries
				// read so far, and code 14 is sent.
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
					// memberid is stored only in DesCrypto-encoded form, using the local keys.
					friend.setMemberId(DesCrypto.encode(jsonObject.getString("memberid"), Parameters.getLocalKeys()));
					friends.add(friend);
				}
				// 12 is sent only after every element has been parsed; for example, a reply of two
				// objects adds two friends and then sends 12.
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
}
