/*
 * Shows a help screen with three buttons: share to the chat app's timeline, share to a friend, and
 * go back. Each button uses a listener object built with this activity. onCreate sets the layout,
 * then creates the SDK API object and registers it with the app id from Parameters. Only then does
 * it bind the views and attach the listeners, because setListeners dereferences the buttons that
 * bindViews finds.
 */
package nornezo.app.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import nornezo.android.data.Parameters;

public class FriendHelp extends Activity {
	private Button shareWeixinButton;
	private Button weixinFriendButton;
	private Button backButton;
	
	IWXAPI wxApi;
	
	/**
	 * Returns the current clock in milliseconds as a string, with text1 in front when text1 is not
	 * null. For example, text1 "t" and a clock of 42 ms give "t42", while null gives "42".
	 */
	final  String appendTimestamp(String text1)
	{
		 if(text1==null)
		 {
			 return String.valueOf(System.currentTimeMillis());
		 }else
		 {
			 return text1+String.valueOf(System.currentTimeMillis());
		 }
	}
	/**
	 * These listeners are created during field initialization, before onCreate runs, and each
	 * keeps a reference to this activity.
	 */
	private View.OnClickListener shareWeixinListener=new ShareToTimelineClick(this);
	private View.OnClickListener weixinFriendListener=new ShareToFriendClick(this);
	private View.OnClickListener backListener=new OpenActiveClick(this);

	private void bindViews()
	{
		backButton=(Button)findViewById(R.id.back);
		shareWeixinButton=(Button)findViewById(R.id.btnweixin);
		weixinFriendButton=(Button)findViewById(R.id.weixinfriend);
	}
	private void setListeners()
	{
		backButton.setOnClickListener(backListener);
		shareWeixinButton.setOnClickListener(shareWeixinListener);
		weixinFriendButton.setOnClickListener(weixinFriendListener);
	}
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.friendhelp);
        // wxApi is package-visible and is registered with the app id before any button is wired. A
        // click can therefore never reach an unregistered API object.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(Parameters.getWXAPPID());
        
        this.bindViews();
        this.setListeners();
        
        
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first, non-repeated back press opens Active, finishes this screen and slides it out to
		// the right. The method returns true for every key code, so every key event is reported as
		// handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, Active.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		return true;
	}
	
}
