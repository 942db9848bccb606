/*
 * Shows the member's friend list with a letter index bar, a slide-out left menu and login/logout
 * entries. loadFriendList chooses the path. If the local FriendDB table has no rows for the
 * member, it hides the list, shows a spinning loading image and fetches from the network on a new
 * thread. Otherwise it builds the section index from local data on a new thread. The background
 * Runnable tasks and the four Handler fields all take this activity and share the friends list,
 * sections and listState with it. A reload broadcast, registered in onCreate and removed in
 * onDestroy, reruns the whole load.
 */
package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.tools.headlistview.BladeView;
import nornezo.android.tools.headlistview.FriendSectionIndexer;
import nornezo.android.tools.headlistview.IndexedFriendAdapter;
import nornezo.android.tools.headlistview.PinnedHeaderListView;
import nornezo.android.utils.Utils;

public class FriendList extends InstonyActivity {
	
	/**
	 * Projection over the contacts provider: display name, phone number, photo id and contact id.
	 */
	private static final String[] CONTACT_COLUMNS = new String[] { Contacts.DISPLAY_NAME,
		Phone.NUMBER, Contacts.PHOTO_ID, Phone.CONTACT_ID };
	
	Button showLeftListButton;
	private Button addFriendButton;
	/**
	 * 1 means the member has no rows in the local table and 2 means rows exist. Only state 1 makes
	 * fetchFriendsInBackground show the spinner.
	 */
	int listState;
	private TextView registerText;
	private TextView loginText;
	private TextView logoutText;
	
	private RelativeLayout headerLayout;
	private RelativeLayout loginLayout;	
	private RelativeLayout layout4;	
	private RelativeLayout layout5;	
	private RelativeLayout layout6;	
	private RelativeLayout layout8;	
	private RelativeLayout layout9;	
	
	// 无网络时的图片
	ImageView noNetworkImage;
	private RelativeLayout rootLayout;
	View menuView;
	FrameLayout overlayFrame;
	private TextView cardNumberText;
	PinnedHeaderListView friendListView;
	FriendSectionIndexer sectionIndexer;
	BladeView bladeView;
	private Button claimButton;
	
	/**
	 * Reads nullString, a static field, so it already holds null when the instance fields
	 * initialize.
	 */
	String cachedSections = nullString;
	// 列表FriendListData
	List<Friend> friends = new ArrayList<Friend>();
	
	IndexedFriendAdapter friendListAdapter;
	
	/**
	 * sectionLetters and sections hold the same 28 index entries: "*", A to Z, then "#". sections
	 * is replaced by the stored section list after a friend is deleted or updated.
	 */
	String sectionLetters = "*ABCDEFGHIJKLMNOPQRSTUVWXYZ#";// 可选的字母
	protected static final String nullString=null;
	String[] sections={"*","A","B","C","D","E","F","G","H","I","J","K",
			"L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
	int[] sectionPositions;
	/**
	 * Position in friends of the entry that was opened; it is removed when the child screen
	 * returns result code 1.
	 */
	int selectedIndex;
	
	boolean isBusy;
	boolean isRefreshing;
	String selectedLetter;
	/**
	 * Must run after setContentView and before setListeners, which dereferences every field set
	 * here. The card badge starts hidden, and only a positive count in updateCardNumber shows it
	 * again.
	 */
	private void bindViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.acrl2);
		overlayFrame = (FrameLayout) findViewById(R.id.fl1);
		this.loadingFrame=(FrameLayout) findViewById(R.id.fl11);
		this.loadingImage=(ImageView) findViewById(R.id.imgloading);
		
		showLeftListButton = (Button) findViewById(R.id.btnshowleftlist);
		addFriendButton=(Button) findViewById(R.id.btnaddfriend);
		registerText = (TextView) findViewById(R.id.tvregister);
		loginText = (TextView) findViewById(R.id.tvlogin);
		logoutText=(TextView) findViewById(R.id.tvloginout);
		
		headerLayout = (RelativeLayout) findViewById(R.id.rl1);
		loginLayout = (RelativeLayout) findViewById(R.id.rl3);
		
		layout4= (RelativeLayout) findViewById(R.id.rl4);
		layout5= (RelativeLayout) findViewById(R.id.rl5);
		layout6= (RelativeLayout) findViewById(R.id.rl6);
		
		layout8= (RelativeLayout) findViewById(R.id.rl8);
		layout9= (RelativeLayout) findViewById(R.id.rl9);
		noNetworkImage=(ImageView) findViewById(R.id.imgnonetwork);
		
		// The menu is searched only inside rootLayout, not the whole window.
		menuView = rootLayout.findViewById(R.id.menu);
		cardNumberText = (TextView) findViewById(R.id.tvcardnumber);
		cardNumberText.setVisibility(View.GONE);
		
		friendListView = (PinnedHeaderListView) findViewById(R.id.mListView);
		bladeView = (BladeView) findViewById(R.id.mLetterListView);
		
		claimButton=(Button)findViewById(R.id.btnclaimview);
		
	}
	
	/**
	 * The listener fields declared further down are initialized with the instance before onCreate
	 * calls this, so none of them is null here.
	 */
	private void setListeners() {
		
		// 图标事件
		showLeftListButton.setOnClickListener(leftListClickListener);
		addFriendButton.setOnClickListener(addFriendClickListener);
		overlayFrame.setOnClickListener(overlayClickListener);
		loginText.setOnClickListener(this.loginClickListener);
		registerText.setOnClickListener(this.registerClickListener);
		logoutText.setOnClickListener(this.logoutClickListener);
		
		// 头部布局
		headerLayout.setOnClickListener(headerClickListener);
		
		// 中部布局
		loginLayout.setOnClickListener(loginLayoutClickListener);
			
		layout4.setOnClickListener(layout4ClickListener);
		layout5.setOnClickListener(layout5ClickListener);
		layout6.setOnClickListener(layout6ClickListener);
		// layout8 shares the menu button's listener, so tapping that row toggles the left menu
		// too.
		layout8.setOnClickListener(leftListClickListener);
		layout9.setOnClickListener(layout9ClickListener);
		
		noNetworkImage.setOnClickListener(noNetworkClickListener);
		claimButton.setOnClickListener(claimClickListener);
		
		bladeView.setOnItemClickListener(new SectionItemClickListener(this));
	}
	View.OnClickListener noNetworkClickListener=new RefreshClick(this);
	private View.OnClickListener claimClickListener=new OpenQAClick(this);
	
	// 获取会员ID,加载板友数据
	final void loadFriendList() {
		
		// The member id is read first because both the row count and the later section query are
		// keyed by it. The rest of the method hides the no-network image, syncs the login entries,
		// closes the menu and overlay, and refreshes the badge before picking a load path.
		memberId=new Utils().getJMMemberId(this.getApplicationContext());
		// 取消没网络时的提示
		this.noNetworkImage.setVisibility(View.GONE);
		// 同步当前登录状态
		updateLoginState();
		// 隐藏左侧列表框
		menuView.setVisibility(View.INVISIBLE);
		overlayFrame.setVisibility(View.INVISIBLE);
		
		updateCardNumber();
		
		// 本地数据为空
		if(new FriendDB(getApplicationContext()).getCount(memberId)==0)
		{
			// 状态为1:表中无数据
			listState=1;
			// With no local rows, the list and index bar are hidden, and state 1 makes the fetch
			// below show the spinner.
			this.friendListView.setVisibility(View.GONE);
			
			this.bladeView.setVisibility(View.GONE);
			// 获取网络数据
			fetchFriendsInBackground();
		}else
		 // 状态为2:表中有数据
		{
			// Local rows exist, so the index is rebuilt from them with no network fetch and no
			// spinner.
			listState=2;
			// 加载索引
			this.buildSectionIndex();
		}

	}
	/** 后台获取板友列表*/
	final void fetchFriendsInBackground(){
		// The spinner runs only when the list is empty. A fetch from state 2, as after result code
		// 3, runs without it. The linear interpolator keeps the rotation at constant speed.
		if(listState==1)
		{
			this.loadingFrame.setVisibility(View.VISIBLE);
			Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			loadingImage.startAnimation(operatingAnim);
		}
		// Each call starts a new thread, so two calls run two fetches at the same time.
		FriendListFetchTask backgroundTask = new FriendListFetchTask(this);
		new Thread(backgroundTask).start();
	}
	/** 后台刷新板友*/
	final void refreshFriends(){
		// Like the fetch and sync methods, this returns at once; the task object does its work on
		// its own thread.
		FriendListRefreshTask backgroundTask = new FriendListRefreshTask(this);
		new Thread(backgroundTask).start();
	}
	/** 刷新的线程*/
	final void syncFriends() {
		FriendListSyncTask syncThread = new FriendListSyncTask(this);
		new Thread(syncThread).start();
	}
	
	/** 索引*/
	final void buildSectionIndex() {
		// Builds the index off the UI thread from the local table, using a task that holds this
		// activity.
		FriendListSectionTask sectionThread=new FriendListSectionTask(this);
		new Thread(sectionThread).start();
	}
	
	/**
	 * Result codes from child screens: 1 means a friend was deleted, 2 means one was updated, 3
	 * asks for a refetch without the spinner. Any other code does nothing, and requestCode is
	 * never checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 删除板友成功
		if(resultCode==1)
		{
			try
			{
				// Removes by selectedIndex, so that index must still point at the friend that was
				// opened. Any exception in this block, such as an out-of-range index, is caught,
				// and then no toast or list update happens.
				friends.remove(this.selectedIndex);
				new Utils().GetToastViewByImage(this, "板友删除成功!", Utils.ToastImage.success);
				// 如果移除此项之后，列表中仍有记录，则更新
				if(friends.size()>0)
				{
					// 更新索引
					this.sections=new FriendDB(getApplicationContext()).getSection(memberId).split(",");
					this.bladeView.letters=sections;
					
					// 更新列表
					if(friendListAdapter!=null)
					{
						friendListAdapter.notifyDataSetChanged();
						
					}
				}
				// 如果列表中无数据，则显示提示
				else
				{
					// 15 is the only message code this class sends to emptyHandler.
					emptyHandler.sendEmptyMessage(15);
				}
			}catch(Exception ex)
			{
			}
		}
		else
		// 更新板友
		if(resultCode==2)
		{
			// 如果列表中仍有记录，则更新
			if(friends.size()>0)
			{
				// 更新索引
				this.sections=new FriendDB(getApplicationContext()).getSection(memberId).split(",");
				this.bladeView.letters=sections;
				
				// 更新列表
				if(friendListAdapter!=null)
				{
					friendListAdapter.notifyDataSetChanged();
					
				}
			}
			// 如果列表中无数据，则显示提示
			else
			{
				emptyHandler.sendEmptyMessage(15);
			}
		}
		else
		if(resultCode==3)
		{
			// Setting state 2 before the fetch keeps the loading spinner hidden.
			listState=2;
			fetchFriendsInBackground();
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in onCreate. The friends list is then cleared and the field
		// set to null.
		this.unregisterReceiver(this.reloadReceiver);
		
		if(friends!=null)
		{
			friends.clear();
			friends=null;
			cachedSections=null;
		}

	}// end method onDestroy
	private reloadBroadcast reloadReceiver=null;

	// 收到重新加载广播时刷新板友列表
	public class reloadBroadcast extends BroadcastReceiver {

		/**
		 * A receiver registered without a handler runs on the main thread, so loadFriendList can
		 * touch views here. Each broadcast with the reload action repeats the full load.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			loadFriendList();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容
		setContentView(R.layout.friendlist);
		// 获取控件句柄、设置监听器、加载板友列表
		bindViews();
		setListeners();
		loadFriendList();
		
		// The receiver is registered after the first load has started, so a reload broadcast sent
		// earlier in onCreate is not received.
		reloadReceiver=new reloadBroadcast();
		IntentFilter mFilter = new IntentFilter("nornezo.app.android.reload");
		registerReceiver(reloadReceiver, mFilter);
	}// end method onCreate
	
	/**
	 * Back closes the menu when it is open and its button is clickable. Otherwise two presses less
	 * than exitIntervalMs apart finish the activity. For example, presses at 5000 and 6500 ms: the
	 * first shows the toast and stores 5000, and the second is 1500 < 2000 later, so it exits. A
	 * gap of 2000 or more shows the toast again. The method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// 返回菜单
			if (menuShown && showLeftListButton.isClickable()) {
				showLeftListButton.performClick();
			}else
			{
				long cuttime=System.currentTimeMillis();
				if(cuttime-lastBackPressTime2>=exitIntervalMs)
				{
					Utils.GetToastViewBottom(this, "再按一次退出!");
					lastBackPressTime2=cuttime;
				}else
				{
					// 退出
					this.finish();
				}
			}
		}
		return false;
	}// end method onKeyDown
	
	String memberId;
	
	Handler dataHandler=new FriendListDataHandler(this);
	Handler refreshHandler=new FriendListRefreshHandler(this);
	Handler emptyHandler=new FriendListEmptyHandler(this);
	Handler loadHandler=new FriendListLoadHandler(this);
	
	// 响应事件
	private View.OnClickListener loginClickListener=new FriendListLoginListener(this);
	private View.OnClickListener registerClickListener=new FriendListRegisterListener(this);
	private View.OnClickListener logoutClickListener=new FriendListLogoutListener(this);
	private View.OnClickListener overlayClickListener=new MenuAutoClickListener(this);
	private View.OnClickListener leftListClickListener=new MenuToggleClick(this);
	private View.OnClickListener addFriendClickListener=new OpenAddFriendClick(this);
	
	private android.view.View.OnClickListener headerClickListener=new OpenMainClick(this);
	private android.view.View.OnClickListener menuClickListener=new OpenInsuranceClick(this);
	private android.view.View.OnClickListener loginLayoutClickListener=new OpenInsureCardClick(this);
	private android.view.View.OnClickListener layout4ClickListener=new OpenCouponClick(this);
	private android.view.View.OnClickListener layout5ClickListener=new OpenPersonalInfoClick(this);
	private android.view.View.OnClickListener layout6ClickListener=new OpenMoreClick(this);
	private android.view.View.OnClickListener layout9ClickListener=new OpenLinkClick(this);

	/* Helper Functions */
	private void updateCardNumber() {
		// Counts above 99 show as "99+": 150 shows "99+" and 7 shows "7". A count of 0 or less
		// leaves the badge's visibility as it was but still sets its text.
		int totalSize = new Utils().getCardNumber(this.getApplicationContext());
		if (totalSize > 0) {
			cardNumberText.setVisibility(View.VISIBLE);
		}

		if (totalSize > 99) {
			cardNumberText.setText("99+");

		} else {
			cardNumberText.setText(String.valueOf(totalSize));
		}
	}
	private void updateLoginState()
	{
		// When isSign returns false, logout is shown and login/register are hidden; when it
		// returns true, the reverse.
		if(!new Utils().isSign(this.getApplicationContext()))
		{
			loginText.setVisibility(View.GONE);
			registerText.setVisibility(View.GONE);
			logoutText.setVisibility(View.VISIBLE);
		}else
		{
			loginText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
			logoutText.setVisibility(View.GONE);
		}
	}
	/**
	 * Starts at 0, so the first back press always differs by at least 2000 ms and shows the exit
	 * toast.
	 */
	long lastBackPressTime2=0;
	long exitIntervalMs=2000;
	/**
	 * onKeyDown reads this to decide whether back closes the menu or counts toward exit.
	 */
	boolean menuShown=false;
	/**
	 * Assigned in bindViews and animated by fetchFriendsInBackground while the list is empty.
	 */
	FrameLayout loadingFrame;
	ImageView loadingImage;
}
