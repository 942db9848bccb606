/*
 * Shows the signed-in member's friend list with a slide-out menu, a card count badge and sign-in
 * controls. reloadData is the central refresh: it reads the member id, hides the overlay and menu,
 * updates the badge, and then either fetches friends from the server behind a spinning image or
 * starts FriendTask, recording the path in loadState. It runs from onCreate, on result code 1 and
 * on each reload broadcast; the receiver lives from onCreate to onDestroy. Background work runs on
 * plain threads and reports through the Handler fields, which share the friends list, adapter and
 * flags with this activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.entities.LinkFriend;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.tools.adapter.LinkFriendAdapter;
import nornezo.android.utils.Utils;

public class Link extends InstonyActivity {
   
	
	View menuView;
	private RelativeLayout contentLayout;
	
	FrameLayout overlayFrame;
	FrameLayout loadingFrame;
	ImageView loadingImage;
	Button showLeftListButton; 
	private Button selectFriendButton;
	
	private TextView registerText;
	private TextView loginText;
	private TextView logoutText;
	
	
	private RelativeLayout rowOne;
	private RelativeLayout rowTwo;
	private RelativeLayout rowThree;
	private RelativeLayout rowFour;
	private RelativeLayout rowFive;
	private RelativeLayout rowSix;
	private RelativeLayout rowEight;
	private RelativeLayout rowNine;
	private TextView cardNumberText;
	
	ImageView noNetworkImage;
	
	/**
	 * Two back presses closer together than this many milliseconds close the screen; see
	 * onKeyDown.
	 */
	long backPressIntervalMs = 2000;
	/**
	 * Starts at 0, so the first back press is always further than the interval from it and only
	 * shows the toast.
	 */
	long lastBackPressTime3 = 0;
	
	/**
	 * Read by onKeyDown: when true, back closes the left list instead of counting toward exit.
	 */
	boolean leftListShown = false;
	
	boolean isLoading;
	boolean isEnd;
	boolean isRefreshing;
	String otherError;
	
	private Link$reloadBroadcast reloadReceiver = null;
	
	/**
	 * 1 when the member has no stored friends and the list is fetched from the server, 2 when
	 * stored friends exist; loadFriendsFromServer only shows the loading animation in state 1.
	 */
	int loadState;
	protected static final String TAG=null;
	
	String memberText;
	
	
	String pendingMemberId;
	int selectedIndex;
	
	String cachedUserId;
	
	
	
	
	/**
	 * Refreshed on every reloadData and used as the member key for LinkFriendDB counts and
	 * deletes.
	 */
	String jmMemberId;
	
	
	/**
	 * Backing list for friendAdapter; onDestroy clears it and sets it to null.
	 */
	List<LinkFriend> friends = new ArrayList<LinkFriend>();
	LinkFriendAdapter friendAdapter;
	ListView friendListView;
	
	View.OnClickListener refreshClickListener = new LinkRefreshClickListener(this);
    
	Handler syncHandler=new SyncHandler(this);
	Handler cardHandler=new CardHandler(this);
	 
		
	Handler friendsHandler=new FriendsHandler(this);
	Handler messageHandler=new MessageHandler(this);
	 
    private View.OnClickListener loginClickListener=new LinkLoginClickListener(this);
    private View.OnClickListener registerClickListener=new LinkRegisterClickListener(this);
    private View.OnClickListener logoutClickListener=new LinkLogoutClickListener(this);
    private View.OnClickListener overlayClickListener=new OverlayClickListener(this);
    private View.OnClickListener leftListClickListener=new LinkLeftListClickListener(this);
    private View.OnClickListener selectFriendClickListener=new LinkSelectFriendClickListener(this);
    private View.OnClickListener rowOneClickListener=new RowOneClickListener(this);
    private View.OnClickListener rowTwoClickListener=new RowTwoClickListener(this);
    private View.OnClickListener rowThreeClickListener=new RowThreeClickListener(this);
    private View.OnClickListener rowFourClickListener=new RowFourClickListener(this);
    private View.OnClickListener rowFiveClickListener=new RowFiveClickListener(this);
    private View.OnClickListener rowSixClickListener=new RowSixClickListener(this);
    private View.OnClickListener rowEightClickListener=new RowEightClickListener(this);
    
    /**
     * Deletes from the database first, and only on success starts DeleteFriendTask on a new thread
     * and drops the entry at selectedIndex from the in-memory list, so selectedIndex must point at
     * that friend and lie within the list. When the list becomes empty, message 15 goes to
     * friendsHandler, and the adapter is then told to redraw.
     */
    void deleteFriend(String friendMemberId)
	{
		LinkFriendDB fdb=new LinkFriendDB(getApplicationContext());
		
		if(fdb.deleteByLinkFriendMemberID(jmMemberId, friendMemberId))
		{
			new Thread(new DeleteFriendTask(this)).start();
			
			friends.remove(friends.get(selectedIndex));
			
			if(friends.size()==0)
			{
				friendsHandler.sendEmptyMessage(15);
			}
			
			if(friendAdapter!=null)
			{
				friendAdapter.notifyDataSetChanged();
			}
		}
	}
    
    /**
     * Must run after setContentView; menuView is looked up inside contentLayout, so contentLayout
     * has to be found first. The card badge starts hidden until showCardNumber finds a positive
     * count.
     */
    private void bindViews()
	 {
    	contentLayout=(RelativeLayout)findViewById(R.id.acrl2);
    	overlayFrame=(FrameLayout)findViewById(R.id.fl1);
    	loadingFrame=(FrameLayout)findViewById(R.id.fl11);
    	loadingImage=(ImageView)findViewById(R.id.imgloading);
    	showLeftListButton=(Button)findViewById(R.id.btnshowleftlist);
    	selectFriendButton=(Button)findViewById(R.id.btnselectfriend);
    	registerText=(TextView)findViewById(R.id.tvregister);
    	loginText=(TextView)findViewById(R.id.tvlogin);
    	logoutText=(TextView)findViewById(R.id.tvloginout);
		rowOne=(RelativeLayout)findViewById(R.id.rl1);
		rowTwo=(RelativeLayout)findViewById(R.id.rl2);
		rowThree=(RelativeLayout)findViewById(R.id.rl3);
		rowFour=(RelativeLayout)findViewById(R.id.rl4);
		rowFive=(RelativeLayout)findViewById(R.id.rl5);
		rowSix=(RelativeLayout)findViewById(R.id.rl6);
		rowEight=(RelativeLayout)findViewById(R.id.rl8);
		rowNine=(RelativeLayout)findViewById(R.id.rl9);
		noNetworkImage=(ImageView)findViewById(R.id.imgnonetwork);
    	
    	
		menuView=contentLayout.findViewById(R.id.menu);

		cardNumberText=(TextView)findViewById(R.id.tvcardnumber);
		cardNumberText.setVisibility(View.GONE);
		
		friendListView=(ListView)findViewById(R.id.mListView);
		
		
	    	
	}
    
    /**
     * Requires bindViews to have filled every view field. rowNine shares the left-list listener
     * with showLeftListButton, so both toggle the same list.
     */
    private void bindClickListeners()
    {
    	showLeftListButton.setOnClickListener(leftListClickListener);
    	selectFriendButton.setOnClickListener(selectFriendClickListener);
    	overlayFrame.setOnClickListener(overlayClickListener);
    	loginText.setOnClickListener(loginClickListener);
    	registerText.setOnClickListener(registerClickListener);
    	logoutText.setOnClickListener(logoutClickListener);
    	
    	rowOne.setOnClickListener(rowOneClickListener);
    	rowTwo.setOnClickListener(rowTwoClickListener);
    	rowThree.setOnClickListener(rowThreeClickListener);
    	rowFour.setOnClickListener(rowFourClickListener);
    	rowFive.setOnClickListener(rowFiveClickListener);
    	rowSix.setOnClickListener(rowSixClickListener);
    	rowEight.setOnClickListener(rowEightClickListener);
    	rowNine.setOnClickListener(leftListClickListener);
    	noNetworkImage.setOnClickListener(refreshClickListener);
    	
    }
    
    
    /**
     * Called from onCreate, onActivityResult and the reload receiver, so it must stay safe to run
     * repeatedly; each run resets the no-network image, menu and overlay before choosing how to
     * load friends.
     */
    final void reloadData()
    {
    	jmMemberId=new Utils().getJMMemberId(this.getApplicationContext());
    	
    	noNetworkImage.setVisibility(View.GONE);
    	
    	showSignState();
    	
    	menuView.setVisibility(View.INVISIBLE);
		overlayFrame.setVisibility(View.INVISIBLE);
		
		
		showCardNumber();
		
		// Example: a member with no stored rows gives count 0, so the list is hidden and loaded
		// from the server; 3 rows give state 2 and FriendTask runs instead.
		long count=new LinkFriendDB(this.getApplicationContext()).getCount(jmMemberId);
		
		if(count==0)
		{
			loadState = 1;
			friendListView.setVisibility(View.GONE);
			loadFriendsFromServer();
		}
		else
		{
			loadState = 2;
			startFriendTask();
		}
    	
    }
    
    /**
     * The rotating image is only started when loadState is 1; in any other state the server load
     * still starts, but without the loading overlay.
     */
    final void loadFriendsFromServer()
	{
		if (loadState == 1) 	
		{
			loadingFrame.setVisibility(View.VISIBLE); 
			Animation animation=AnimationUtils.loadAnimation(this,R.anim.rotateimage);
			LinearInterpolator lir=new LinearInterpolator();
			animation.setInterpolator(lir);
			loadingImage.startAnimation(animation);

		}

		new Thread(new LoadFriendListTask(this)).start();
	}
    
    /**
     * Each start method runs its task on a new, unpooled thread; results come back through the
     * handlers, not a return value.
     */
    final void startSyncTask()
   	{
	    SyncTask rt=new SyncTask(this);
		new Thread(rt).start();
   	}
    
    final void startRefreshTask()
   	{
	    RefreshTask rt=new RefreshTask(this);
		new Thread(rt).start();
   	}
    
    final void startFriendTask()
   	{
	    FriendTask rt=new FriendTask(this);
		new Thread(rt).start();
   	}
    
    /**
     * Example: 150 shows "99+" and 7 shows "7". A count of 0 sets the text to "0" but leaves
     * visibility as it was, so only bindViews hides the badge.
     */
    private void showCardNumber() {
		int cardNumber=new Utils().getCardNumber(this.getApplicationContext());
		if(cardNumber>0)
		{
			cardNumberText.setVisibility(View.VISIBLE);
		}
		if(cardNumber>99)
		{
			cardNumberText.setText("99+");
		}else
		{
			cardNumberText.setText(String.valueOf(cardNumber)); 
		}
	}
    
    private void showSignState()
    {
    	boolean signed = new Utils().isSign(this.getApplicationContext());
		
		if (!signed)
		{
			loginText.setVisibility(View.GONE);
			registerText.setVisibility(View.GONE);
			logoutText.setVisibility(View.VISIBLE);
		} else 
		{
			loginText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
			logoutText.setVisibility(View.GONE);
		}
    }
    
    /**
     * Only result code 1 triggers a reload; the request code and any other result code are
     * ignored.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    	switch (resultCode)
    	{
    	    case 1:
    	    	reloadData();
    		break;
    	}
	}
    
    /**
     * Order matters: the window feature is requested before setContentView, views are bound before
     * listeners and before reloadData touches them, and the receiver is registered last, so no
     * broadcast can reach reloadData before the views exist.
     */
    @Override
   	protected void onCreate(Bundle savedInstanceState)
   	{
   		super.onCreate(savedInstanceState);
   		requestWindowFeature(Window.FEATURE_NO_TITLE);
   		setContentView(R.layout.link);
   		
   		bindViews();
   		bindClickListeners();
   		
   		reloadData();
   		
   		reloadReceiver = new Link$reloadBroadcast(this);
		// Any broadcast with this action makes the receiver call reloadData.
		IntentFilter filter = new IntentFilter("nornezo.app.android.reload");
		registerReceiver(reloadReceiver, filter);
		

   	}
    
    @Override
   	protected void onDestroy() {
   		super.onDestroy();
   		// Pairs with the registerReceiver call in onCreate.
   		unregisterReceiver(reloadReceiver);
   		
   		if(friends!=null)
		{
			friends.clear();
			
			friends=null;
			cachedUserId=null;
		}
   	}
    
    /* 捕获按下返回键 */
	 @Override public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
	 	// Repeated events from a held key are ignored, so one long press counts as a single press.
	 	if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	 	{
			// While the left list is open and its button accepts clicks, back closes the list by
			// simulating that button's click instead of counting toward exit.
			if(leftListShown&&showLeftListButton.isClickable())
			{
				showLeftListButton.performClick();
			}
			else
			{
				long time = System.currentTimeMillis();			
		        // Example: a first press at time T shows the toast and stores T; a second press at
		        // T+1500 is under 2000 ms and finishes the activity, while one at T+2500 shows the
		        // toast again and restarts the window.
		        if ( (time - lastBackPressTime3) >= backPressIntervalMs )
		        {
		            Utils.GetToastViewBottom(this, "再按一次退出!");
		            lastBackPressTime3 = time;
		        }
		        else
		        {
		            this.finish();
		        }
			}
			
	        
	 	}
	 	
	 	return false;
	}

    
    
}
