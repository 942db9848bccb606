/*
 * Settings screen for the pattern lock. It has a main on/off switch, two sub-switches backed by
 * the hand and cash settings in Utils, and rows that lead to the lock screen. onCreate binds the
 * views, attaches the listeners, then sets switch states and row visibility from the stored
 * pattern, in that order. Leaving goes back to PersonalInfo. openSudokuLock starts SudokuLock with
 * a showtype and finishes this screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SlideSwitchListener;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;

public class GestureManage  extends InstonyActivity{
	private RelativeLayout gestureLayout;
	private RelativeLayout handLayout;
	private RelativeLayout cashLayout;
	private RelativeLayout resetLayout;
	private Button backButton;

	
	private SlideSwitch gestureSwitch;
	private SlideSwitch handSwitch;
	private SlideSwitch cashSwitch;
	
	/**
	 * These listener objects each hold this activity and are created with it, before onCreate
	 * attaches them.
	 */
	private SlideSwitchListener gestureSwitchListener=new GestureManageSwitchListener(this);
	private SlideSwitchListener handSwitchListener=new GestureManageHandSwitchListener(this);
	private SlideSwitchListener cashSwitchListener=new GestureManageCashSwitchListener(this);
	private View.OnClickListener handLayoutClickListener=new GestureManageHandLayoutListener(this);
	private View.OnClickListener cashLayoutClickListener=new GestureManageCashLayoutListener(this);
	private View.OnClickListener backClickListener=new GestureManageBackListener(this);
	private void bindViews()
	{
		backButton=(Button)findViewById(R.id.btnback);
		gestureLayout=(RelativeLayout)findViewById(R.id.rl3);
		handLayout=(RelativeLayout)findViewById(R.id.rl4);
		cashLayout=(RelativeLayout)findViewById(R.id.rl5);
		resetLayout=(RelativeLayout)findViewById(R.id.rl6);
		gestureSwitch=(SlideSwitch)findViewById(R.id.slideSwitch1);
		handSwitch=(SlideSwitch)findViewById(R.id.slideSwitch2);
		cashSwitch=(SlideSwitch)findViewById(R.id.slideSwitch3);
	}
	private void setListeners()
	{
		backButton.setOnClickListener(this.backClickListener);
		gestureSwitch.setOnSwitchChangedListener(this.gestureSwitchListener);
		handSwitch.setOnSwitchChangedListener(this.handSwitchListener);
		cashSwitch.setOnSwitchChangedListener(this.cashSwitchListener);
		cashLayout.setOnClickListener(this.handLayoutClickListener);
		resetLayout.setOnClickListener(this.cashLayoutClickListener);
		
	}
	
	private void initSwitchState()
	{
		Bundle bundle=this.getIntent().getExtras();
		// A new PatternStorage is built on each call. A stored pattern that is null or empty means
		// the lock is off.
		lockManager = new PatternStorage(this);
		
		
		// With no pattern, the main switch is off and all four rows are hidden. With a pattern,
		// the rows show and each sub-switch is on only when its Utils setting equals exactly 1;
		// for example, 0 and 2 both leave it off.
		if(lockManager.getLockPaternString()==null || lockManager.getLockPaternString().equals(""))
		{
			gestureSwitch.setStatus(false);
			gestureLayout.setVisibility(View.GONE);
			handLayout.setVisibility(View.GONE);
			cashLayout.setVisibility(View.GONE);
			resetLayout.setVisibility(View.GONE);
		}else
		{
			gestureSwitch.setStatus(true);
			gestureLayout.setVisibility(View.VISIBLE);
			handLayout.setVisibility(View.VISIBLE);
			cashLayout.setVisibility(View.VISIBLE);
			resetLayout.setVisibility(View.VISIBLE);
			if(new Utils().getSwitchShowHand(getApplicationContext())==1)
			handSwitch.setStatus(true);
			else
			handSwitch.setStatus(false);
			if(new Utils().getSwitchCashShowHand(getApplicationContext())==1)
			cashSwitch.setStatus(true);
			else
			cashSwitch.setStatus(false);
		}
	}
	/**
	 * Set by initSwitchState, so it stays null until onCreate has called that method.
	 */
	PatternStorage lockManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容
		setContentView(R.layout.gesturemanage);
		this.bindViews();
		this.setListeners();
		this.initSwitchState();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 // A first, non-repeated back press goes to PersonalInfo. The method returns false for
		 // every key.
		 if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			 this.openPersonalInfo();
		 }
		 return false;
	 }
	 
	final void openPersonalInfo()
	{
		// Starts PersonalInfo, finishes this screen and slides it out to the right.
		Intent intent = new Intent();
		intent.setClass(this, PersonalInfo.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	/**
	 * showType "1" draws a new pattern, "2" checks the old one and then draws a new one, "3"
	 * checks the old one and then turns the lock off.
	 */
	final void openSudokuLock(String showType)
	{
		// showtype is the only extra sent. Finishing here means back from SudokuLock cannot return
		// to this instance.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", showType);
		intent.putExtras(bundle);
		intent.setClass(this, SudokuLock.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
