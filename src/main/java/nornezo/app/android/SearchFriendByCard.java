/*
 * Lets the user pick a product card whose friends to search. loadData shows a spinner, locks the
 * name field and starts CardNameListLoader on a worker thread. parseCards turns the JSON reply
 * into CardNameItem objects in cards, and loadCards draws one clickable row per item. A
 * CardNameTextWatcher listens to the name field, and the back key always returns to AddFriend.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendByCard extends InstonyActivity {
	private View cardView;
	private Button backButton;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	ImageView noNetworkImage;
	EditText cardNameInput;
	LinearLayout cardListLayout;
	/**
	 * parseCards replaces this with a new list on each call, and onDestroy sets it to null.
	 */
	List<CardNameItem> cards;
	
	Handler handler = new CardNameListHandler(SearchFriendByCard.this);	
	View.OnClickListener clickListener = new SearchFriendRefreshListener(SearchFriendByCard.this);

	// 返回
	private View.OnClickListener backListener = new SearchFriendCancelListener(SearchFriendByCard.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchfriendbycard);
		bindViews();
		setListeners();
		loadData();
	}

	
	private void bindViews() {		
		backButton = (Button) findViewById(R.id.btnback);		
		cardNameInput = (EditText) findViewById(R.id.etcardname);
		cardListLayout = (LinearLayout)findViewById(R.id.llcardlist);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}
	
	private void setListeners() {
		backButton.setOnClickListener(backListener);
		cardNameInput.addTextChangedListener(new CardNameTextWatcher(SearchFriendByCard.this));
	}
	
	final void loadData()
	{		
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		// 载入动画
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		// setInterpolator表示设置动画的插入器
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		// Typing is blocked while the card list loads.
		cardNameInput.setEnabled(false);
		
		// 启动线程获取商品列表
		new Thread(new  CardNameListLoader(SearchFriendByCard.this)).start();
	}
	
	/**
	 * Rebuilds the list from scratch: old rows are removed first, so a second call does not
	 * duplicate rows, and an empty list leaves the layout empty.
	 */
	final void loadCards(List<CardNameItem> cards) {
		cardListLayout.removeAllViews();
		for (int i = 0; i < cards.size(); i++) {
			// 为每一项加载卡片名称布局
			cardView = View.inflate(SearchFriendByCard.this, R.layout.cardnamelist, null);
			TextView cardInfoView = (TextView) cardView.findViewById(R.id.tvcardinfo);				
			cardInfoView.setText(cards.get(i).planName);
			// The CardNameItem is kept as the view's tag so the shared click listener can tell
			// which card was tapped.
			cardInfoView.setTag(cards.get(i));
			cardInfoView.setOnClickListener(new CardItemClickListener(SearchFriendByCard.this));
			cardListLayout.addView(cardView);
		}
	}
	
	final void parseCards(String jsonResult)
	{
			
		try {
			// A new list is created before parsing, so the previous cards are dropped even when
			// the reply is empty or bad; a JSONException leaves cards holding the items read
			// before it, and nothing is reported.
			cards = new ArrayList<CardNameItem>();			
			JSONArray cardArray = new JSONArray(jsonResult);
			if (cardArray.length() > 0) {
				for (int i = 0; i < cardArray.length(); i++) {
					JSONObject info = cardArray.getJSONObject(i);
					CardNameItem cardnameitem = new CardNameItem(SearchFriendByCard.this);
					cardnameitem.planCode = info.getString("plancode");
					cardnameitem.planName = info.getString("planname");
					// The "count" value goes into cardType and "sellRemark" into tips; getString
					// throws if any of the five keys is absent, which ends the loop.
					cardnameitem.cardType = info.getString("count");
					cardnameitem.url = info.getString("smallimg");
					cardnameitem.tips = info.getString("sellRemark");
					cards.add(cardnameitem);
				}
			}
		} catch (JSONException e) {
		}
	}

	// 返回页面
	final void goToAddFriend() {
		// Starts AddFriend, then finishes this activity with a left-to-right slide.
		Intent intent = new Intent();
		intent.setClass(SearchFriendByCard.this, AddFriend.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event leads to AddFriend; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goToAddFriend();
		}
		return false;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(cards != null)
		{
			cards.clear();			
			cards = null;
		}
	}
}
