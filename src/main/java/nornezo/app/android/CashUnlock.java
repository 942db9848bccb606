/*
 * Pattern-lock screen: onCreate finds the back button and the pattern view, attaches
 * CashUnlockPatternListener, then initPattern creates the PatternStorage and sets whether the
 * drawn path is hidden. Leaving by the back button or the back key goes through goBack, whose
 * target depends on the launching intent's extras.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import nornezo.android.tools.lock.LockPatternView;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;

public class CashUnlock extends InstonyActivity
{
	// declare UI variables
	LockPatternView patternView;
	PatternStorage patternStore;
	private Button backButton;
	
	// 初始化控件
	private void initViews()
	{
		backButton = (Button) findViewById(R.id.btnback);
		patternView = (LockPatternView) findViewById(R.id.sodukelock);
	}
	
	// define OnClickedListener
	private View.OnClickListener backClickListener = new CashUnlockBackListener(this);
	
	// 绑定事件监听器
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		patternView.setOnPatternListener(new CashUnlockPatternListener(this));
	}

	/**
	  * 初始化解锁
	  */
	private void initPattern()
	{
		patternStore = new PatternStorage(getApplicationContext());
		// A stored setting of exactly 1 hides the drawn path; any other value shows it.
		if(new Utils().getSwitchShowHand(getApplicationContext()) == 1) patternView.hiddenPath(true);
		else patternView.hiddenPath(false);
	}
	// Activity life cycle
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cashlock);
		initViews();
		bindListeners();
		// Runs after initViews, since it configures patternView.
		initPattern();
	}

	// define Activity KeyDownListener
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) goBack();
		return false;
	}

	/**
	  * 返回
	  */
	final void goBack()
	{
		// With no extras the user goes to PersonalInfo; extras with "back" equal to "main" lead to
		// Main. Any other value, or a missing "back" key whose null result throws into the empty
		// catch, leaves the user on this screen.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			try
			{
				if(bundle.getString("back").equals("main"))
				{
					Intent intent = new Intent();
					intent.setClass(CashUnlock.this, Main.class);
					
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
				}
			}
			catch (Exception e){ }
		}
		else
		{
			Intent intent = new Intent();
			intent.setClass(CashUnlock.this, PersonalInfo.class);
			
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
	}

}
