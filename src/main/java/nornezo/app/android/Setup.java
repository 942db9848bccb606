/*
 * Settings screen with a slide switch for location use. bindViews reads the saved choice from the
 * private preferences file "LOCATION_TAG" under key "LOCATION_USE" and sets the switch to match;
 * LocationSwitchListener handles later changes. Back, by button or key, opens More and closes this
 * screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SlideSwitchListener;

import android.content.Context;
public class Setup extends InstonyActivity {
	private RelativeLayout firstRow;
    private RelativeLayout secondRow;
    private Button backButton;
    private SlideSwitch slideSwitch;
	private SlideSwitchListener switchListener=new LocationSwitchListener(this);
	private View.OnClickListener backClickListener=new SetupActionListener(this);
	private final String prefsName="LOCATION_TAG";
	/**
	 * Package-visible, unlike prefsName, so code outside this class in the package can read the
	 * same key.
	 */
	String locationKey="LOCATION_USE";
	
	private void bindViews(){
		firstRow=(RelativeLayout)findViewById(R.id.rl1);
		secondRow=(RelativeLayout)findViewById(R.id.rl2);
		slideSwitch=(SlideSwitch)findViewById(R.id.slideSwitchSetup);
		backButton=(Button)findViewById(R.id.btnback);
		
		SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// The default "" is what a fresh install gets when nothing has been saved yet.
		String locationStatus=prefs.getString(locationKey, "");
		// The switch is on for the stored value "开启" or when nothing is stored, so location starts
		// enabled; any other stored value turns it off.
		if(locationStatus.equals("开启")||locationStatus.equals("")){
			slideSwitch.setStatus(true);
		}
		else{
			slideSwitch.setStatus(false);
		}						
	}
	
	private void bindListeners(){
		slideSwitch.setOnSwitchChangedListener(switchListener);
		backButton.setOnClickListener(backClickListener);
	}

	/**
	 * Starts a new More screen instead of only finishing, so leaving always lands on More whatever
	 * lies below in the back stack.
	 */
	final void returnToMore(){
		Intent intent=new Intent();
		intent.setClass(Setup.this, More.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.setup);
		bindViews();
		bindListeners();		
    }
    
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
			// A repeat count of 0 keeps a held back key from starting More more than once.
			returnToMore();
        }
		return false;	
	}
}
