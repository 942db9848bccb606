/*
 * Builds the "more" menu screen: onCreate inflates the layout, bindViews looks up each widget,
 * bindListeners attaches the prebuilt listener fields, and initViews sets the starting state of
 * the login controls, the card-count badge, the menu and the content frame. Every listener and
 * handler field is constructed with this activity. checkUpdate asks the web service about updates
 * and reports through three handlers, and dismissHandler is signalled on every path through it.
 * The back key either clicks the menu button while the menu is open or needs two presses within
 * backIntervalMs to finish the activity.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

public class More extends InstonyActivity {
	
	Button menuButton;
	View menuView;
	FrameLayout contentFrame;
	TextView checkUpdateImageText;
	ProgressDialog progressDialog;
	private RelativeLayout toolbarLayout;
	private TextView registerText;
	private TextView loginText;
	private TextView logoutText;
	private RelativeLayout row1;
	private RelativeLayout row2;
	private RelativeLayout row3;
	private RelativeLayout row4;
	private RelativeLayout row5;
	private RelativeLayout row6;
	private RelativeLayout row8;
	private RelativeLayout row9;
	private TextView cardNumberText;
	private TextView setupText;
	private TextView suggestText;
	private TextView aboutUsText;
	private TextView insuranceCloudText;
	private TextView helpText;
	private TextView checkUpdateText;
	/**
	 * Two back presses must fall less than this many milliseconds apart to finish; presses at
	 * 10000 and 11500 ms differ by 1500, under 2000, so the second one finishes.
	 */
	long backIntervalMs = 2000L;
	/**
	 * Starting at 0 makes the first back press always show the toast, since the current time minus
	 * 0 is far above 2000.
	 */
	long lastBackPressMs = 0L;
	boolean menuOpen = false;
	
	private View.OnClickListener setupListener = new MoreSetupClickListener(this);
	private View.OnClickListener loginListener = new MoreLoginClickListener(this);
	private View.OnClickListener registerListener = new MoreRegisterClickListener(this);
	private View.OnClickListener logoutListener = new MoreLogoutClickListener(this);
	private View.OnClickListener frameListener = new MoreExpandClickListener(this);
	private View.OnClickListener menuListener = new MoreSlideToggleClickListener(this);
	private View.OnClickListener row1Listener = new MoreMainClickListener(this);
	private View.OnClickListener row2Listener = new MoreEInsuranceClickListener(this);
	private View.OnClickListener row3Listener = new MoreInsureCardClickListener(this);
	private View.OnClickListener row4Listener = new MoreCouponClickListener(this);
	private View.OnClickListener row5Listener = new MorePersonalInfoClickListener(this);
	private View.OnClickListener row8Listener = new MoreFriendListClickListener(this);
	private View.OnClickListener row9Listener = new MoreLinkClickListener(this);
	private View.OnClickListener insuranceCloudListener = new MoreTipsClickListener(this);
	private View.OnClickListener helpListener = new MoreTipsShowType16ClickListener(this);
	private View.OnClickListener checkUpdateListener = new MoreRefreshClickListener(this);
	private View.OnClickListener suggestListener = new MoreSuggestClickListener(this);
	private View.OnClickListener aboutUsListener = new MoreAboutClickListener(this);
	
	/**
	 * checkUpdate hands its results to these handlers rather than touching views itself.
	 */
	private Handler dismissHandler = new MoreClearAnimationHandler(this);
	private Handler noUpdateHandler = new MoreLatestVersionHandler(this);
	private Handler updateHandler = new MoreMessageHandler(this);
	private DialogInterface.OnKeyListener dialogKeyListener = new MoreKeyListener(this);

	/**
	 * Builds a dialog with an update button, whose listener gets url, and a cancel button. Any
	 * exception while building or showing it is swallowed, so no dialog appears and nothing is
	 * reported.
	 */
	void showUpdateDialog(String message, final String url){
		try {
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			// Back and outside touches cannot dismiss it, so the user must pick a button; key
			// events still reach dialogKeyListener.
			dialog.setCancelable(false);
			dialog.setOnKeyListener(dialogKeyListener);
			dialog.setMessage(message);
			
			dialog.setPositiveButton("更新", new MoreDownloadClickListener(this, url));
			dialog.setNegativeButton("取消", new MoreFinishClickListener(this));

			dialog.create().show();
		} catch (Exception e) {}
	}

	/**
	 * Must run after setContentView, because each lookup searches the inflated layout; menuView is
	 * found inside toolbarLayout, so that field is bound first.
	 */
	private void bindViews() {
		toolbarLayout = (RelativeLayout)findViewById(R.id.acrl2);
		contentFrame = (FrameLayout)findViewById(R.id.fl1);
		menuButton = (Button)findViewById(R.id.btnshowleftlist);
		registerText = (TextView)findViewById(R.id.tvregister);
		loginText =(TextView)findViewById(R.id.tvlogin);
		logoutText = (TextView)findViewById(R.id.tvloginout);
		row1 = (RelativeLayout)findViewById(R.id.rl1);
		row2 = (RelativeLayout)findViewById(R.id.rl2);
		row3 = (RelativeLayout)findViewById(R.id.rl3);
		row4 = (RelativeLayout)findViewById(R.id.rl4);
		row5 = (RelativeLayout)findViewById(R.id.rl5);
		row6 = (RelativeLayout)findViewById(R.id.rl6);
		row8 = (RelativeLayout)findViewById(R.id.rl8);
		row9 = (RelativeLayout)findViewById(R.id.rl9);
		menuView = toolbarLayout.findViewById(R.id.menu);
		cardNumberText= (TextView)findViewById(R.id.tvcardnumber);
		cardNumberText.setVisibility(View.GONE);
		setupText = (TextView)findViewById(R.id.setup);
		suggestText = (TextView)findViewById(R.id.tvsuggest);
		aboutUsText = (TextView)findViewById(R.id.tvaboutus);
		insuranceCloudText = (TextView)findViewById(R.id.tvinsurancecloud);
		helpText = (TextView)findViewById(R.id.tvhelp);
		checkUpdateText = (TextView)findViewById(R.id.tvcheckupdate);
		checkUpdateImageText = (TextView)findViewById(R.id.tvcheckupdateimage);
	}
	
	/**
	 * Needs bindViews to have run. Row 6 reuses menuListener, so tapping it acts like tapping the
	 * menu button.
	 */
	private void bindListeners(){
		menuButton.setOnClickListener(menuListener);
		contentFrame.setOnClickListener(frameListener);
		loginText.setOnClickListener(loginListener);
		registerText.setOnClickListener(registerListener);
		logoutText.setOnClickListener(logoutListener);
		row1.setOnClickListener(row1Listener);
		row2.setOnClickListener(row2Listener);
		row3.setOnClickListener(row3Listener);
		row4.setOnClickListener(row4Listener);
		row5.setOnClickListener(row5Listener);
		row6.setOnClickListener(menuListener);
		row8.setOnClickListener(row8Listener);
		row9.setOnClickListener(row9Listener);
		setupText.setOnClickListener(setupListener);
		suggestText.setOnClickListener(suggestListener);
		aboutUsText.setOnClickListener(aboutUsListener);
		insuranceCloudText.setOnClickListener(insuranceCloudListener);
		helpText.setOnClickListener(helpListener);
		checkUpdateText.setOnClickListener(checkUpdateListener);
	}
	
	/**
	 * Runs last in onCreate. The menu and the content frame start INVISIBLE, so they still take
	 * layout space but are not drawn.
	 */
	private void initViews(){
		updateLoginButtons();
		menuView.setVisibility(View.INVISIBLE);
		contentFrame.setVisibility(View.INVISIBLE);
		updateCardNumber();
	}
	
	/**
	 * Caps the badge text at "99+": a count of 5 shows "5" and 120 shows "99+". With a count of 0
	 * or less, the text is still set but the badge stays hidden as bindViews left it.
	 */
	private void updateCardNumber(){
		int userCardNum = new Utils().getCardNumber(this.getApplicationContext());
		if (userCardNum > 0) 
			cardNumberText.setVisibility(View.VISIBLE);
		if (userCardNum > 99) 
			cardNumberText.setText("99+");
		else
			cardNumberText.setText(String.valueOf(userCardNum));			
	}
	
	/**
	 * Shows either login and register or logout, never both: logout when Utils.isSign returns
	 * false, login and register otherwise.
	 */
	private void updateLoginButtons(){
		Utils u = new Utils();
		if(!Utils.isSign(this.getApplicationContext())){
			loginText.setVisibility(View.GONE);
			registerText.setVisibility(View.GONE);
			logoutText.setVisibility(View.VISIBLE);
		}else{
			loginText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
			logoutText.setVisibility(View.GONE);	
		}
	}
	
	/**
	 * Sends the OS release string to the web service and sorts the reply. "neterror" and
	 * "servererror" return quietly, "false" signals noUpdateHandler, and anything else is parsed
	 * as JSON. The finally block signals dismissHandler after every early return and after the
	 * catch.
	 */
	final void checkUpdate(){
		try{
			WebServiceClient client = new WebServiceClient(this.getApplicationContext());
			String updateMessage = client.UpdateSystemForHeiBanCha(Build.VERSION.RELEASE);	
			if(updateMessage.equals("neterror")){
				return;
			}else if(updateMessage.equals("servererror")){
				return;
			}else if(updateMessage.equals("false")){
				noUpdateHandler.sendEmptyMessage(0);
				return;
			}else{
				// A reply that is not a JSON object, or one lacking Status, Message or Remark,
				// throws into the catch, which finishes the activity.
				JSONObject jsonObject = new JSONObject(updateMessage);					
				String message="";
				String status = jsonObject.getString("Status");
				// Any Status other than "true" returns with only the dismiss signal.
				if(status.equals("true")){
					// Turns each backslash followed by n in the server text into a real line
					// break, so the text shows on separate lines.
					message = jsonObject.getString("Message").replace("\\n", "\n");
					String url = jsonObject.getString("Remark");
					Message msg=new Message();
					Bundle b=new Bundle();
					b.putString("Message", message);
					b.putString("url",url);
					msg.setData(b);
					updateHandler.sendMessage(msg);
				}
				return;
			}
		}catch(Exception e){
			// A null reply also ends up here, because calling equals on it throws.
			finish();
			return;
		}finally{
			dismissHandler.sendEmptyMessage(0);
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);
		bindViews();		
		bindListeners();		
		initViews();
	}

	/**
	 * Only the first down event of a back press counts, and held-key repeats are ignored. The
	 * method returns false for every key, reporting the key as not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			if(menuOpen && menuButton.isClickable()){
				menuButton.performClick();
			}else{
				long now = System.currentTimeMillis();
				if (now - lastBackPressMs >= backIntervalMs) {
					Utils.GetToastViewBottom(this,"再按一次退出!");
					lastBackPressMs = now;
				} else{
					this.finish();
				}
			}
		}
		return false;
	}	

}
