/*
 * Signs a member in with a phone number and password, then routes to the screen named by the
 * backTarget extra. login calls the web service, sets netError, serverError or loginResult, and on
 * success saves the login preferences and starts the location service. syncFriendList replaces the
 * member's stored friends with the server's list, and goToTargetScreen or goToNextScreen choose
 * the next activity. validateInput, login and the navigation methods are non-private, so the
 * listener, handler and task classes built with this activity can call them. The static versions
 * take any Activity, so they can be shared.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.location.NeoLocationService;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

public class Login extends Activity
{


	/* 消息处理 */
	Handler handler = new PasswordLoginResultHandler(this);

	/* 用户输入项 */
	EditText userNameEdit;
	EditText passwordEdit;
	Button loginButton;
	TextView registerText;
	/**
	 * Holds the web service's reply when it is neither "true" nor one of the two error markers;
	 * netError and serverError flag those other cases.
	 */
	String loginResult;
	ProgressDialog progressDialog;
	/**
	 * Taken from the "backacitvicy" extra and never null after onCreate; "unlock" changes the back
	 * behaviour.
	 */
	String backTarget;
	private Tencent tencentApi;
	boolean netError;
	boolean serverError;
	private TextView dynamicLoginText;
	private TextView forgotPasswordText;
	private FrameLayout hiddenFrame;
	private TextView titleText;
	private ImageView backgroundImage;
	private Button popupButton;
	private Button backButton;
	

	/**
	 * Preferences file holding the saved username, password and login type; restoreUsername reads
	 * the same file.
	 */
	private final String loginPrefsName = "SHARE_LOGIN_TAG";
	private String usernameKey = "LOGIN_USERNAME";
    private String passwordKey = "LOGIN_PASSWORD";
    
    /**
     * Written on every save, even when the username is not remembered.
     */
    private String loginTypeKey = "SHARE_LOGIN_LOGINTYPE";
    
    
	/**
	 * Separate preferences file for the location switch that login reads before starting the
	 * location service.
	 */
	private final String locationPrefsName = "LOCATION_TAG";
	private String locationUseKey = "LOCATION_USE";

	/* 绑定控件 */
	private void bindViews()
	{
		hiddenFrame = (FrameLayout) findViewById(R.id.fl1);
		hiddenFrame.setVisibility(View.GONE);

		userNameEdit = (EditText) findViewById(R.id.loginUserNameEdit);
		// Phone input type, matching validateInput's mobile number check.
		userNameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		passwordEdit = (EditText) findViewById(R.id.loginPasswordEdit);

		titleText = (TextView) findViewById(R.id.tvtitle);
		loginButton = (Button) findViewById(R.id.loginbtn);
		registerText = (TextView) findViewById(R.id.tvregister);
		dynamicLoginText = (TextView) findViewById(R.id.tvdynamiclogin);

		forgotPasswordText = (TextView) findViewById(R.id.tvforgotpassword);
		backgroundImage = (ImageView) findViewById(R.id.imgbackground);

		backButton = (Button) findViewById(R.id.btnback);
		popupButton = (Button) findViewById(R.id.btnpopwin);
		// Hidden at start; bindListeners gives it the register listener.
		popupButton.setVisibility(View.GONE);

	}

	/* 保存登录状态 */
	private void saveLoginPrefs(boolean rememberUser, boolean rememberPassword,
			boolean autoLogin,String loginType)
	{
		SharedPreferences sp = getSharedPreferences(loginPrefsName, MODE_PRIVATE);
		// Username and password are written only when rememberUser is true, each with its own
		// commit; loginType is written in every case.
		if(rememberUser)
		{
			sp.edit().putString(usernameKey, userNameEdit.getText().toString()).commit();
			sp.edit().putString(passwordKey, passwordEdit.getText().toString()).commit();
		}
		
		
		sp.edit().putString(loginTypeKey, loginType).commit();

	}

	/* 输入验证 */
	final boolean validateInput(String userName, String password)
	{

		// Collects every problem before reporting, so one toast can list both a phone error and a
		// password error.
		boolean isValidate = false;
		StringBuilder erroInfo = new StringBuilder();

		// An empty or whitespace-only number skips the format check and reports only the missing
		// number.
		if (userName.trim().length() < 1)
		{
			erroInfo.append(getText(R.string.suggust_phone) + "\n");

		}else
		{
			if(!Utils.isMobilePhone(userName))
			{
				erroInfo.append(getText(R.string.suggust_errorphone) + "\n");
			}
		}

		// Example: six spaces trim to nothing and get the empty message, while "ab cd" is 5
		// characters long and fails the six-character minimum.
		if (password.trim().length() < 1)
		{
			erroInfo.append(getText(R.string.suggust_passwordNotEmpty) + "\n");
		} else if (password.length() < 6)
		{
			erroInfo.append(getText(R.string.suggust_passwordlength) + "\n");
		}

		if (erroInfo.length() > 0)
		{			
			// Each message ends in a newline and the final one is cut off. Example: "A\nB\n" is
			// shown as "A\nB".
			Utils.GetToastView(this, erroInfo.subSequence(0, erroInfo.length() - 1).toString());
		} else
		{
			isValidate = true;
		}

		return isValidate;
	}

	
	private void restoreUsername()
	{
		SharedPreferences sp = getSharedPreferences(loginPrefsName, MODE_PRIVATE);
		// Defaults to empty, and an empty saved name leaves the field as the layout set it.
		String username = sp.getString(usernameKey, "");

		if (!"".equals(username))
		{
			userNameEdit.setText(username);
		}

	}
	
	
	/* 登录 */
	final boolean login()
	{
		// Waits for the web service's reply on the calling thread and reports the outcome both
		// through the return value and the flag fields.
		boolean isSuccess = false;

		try
		{
			// Both flags are reset first, so a previous attempt's error does not carry into this
			// result.
			netError = false;
			serverError = false;
			WebServiceClient wsc = new WebServiceClient(getApplicationContext());
			String logResult = wsc.UserLogin(userNameEdit.getText().toString(), passwordEdit.getText()
					.toString(), this);

			// The reply is matched as a plain string: "true" is success, "neterror" and
			// "servererror" set the matching flag, and any other text is kept in loginResult. A
			// null reply throws here and the catch treats it as a network error.
			if (logResult.equals("true"))
			{
				isSuccess = true;
				// 保存用户信息
				saveLoginPrefs(true, true, true,"local");
				//同时获取定位信息
				SharedPreferences
					lsp = getSharedPreferences(locationPrefsName, MODE_PRIVATE);
				// The switch is written as on before it is read back, so the check below passes
				// and the location service starts after every successful login.
				lsp.edit().putString(locationUseKey, "开启").commit();
				
				String
					locationuse = lsp.getString(locationUseKey, "");
				if (locationuse.equals("开启") || locationuse.equals(""))
				{
					Intent intent=new Intent();
					intent.setClass(this, NeoLocationService.class);
					startService(intent);
				}

			} else if(logResult.equals("neterror"))
			{
				netError = true;
				isSuccess = false;
			}else if(logResult.equals("servererror"))
			{
				serverError = true;
				isSuccess = false;		
			}else
			{
				loginResult = logResult;
				isSuccess = false;
			}

		} catch (Exception e)
		{
			// Any exception, including one thrown while saving preferences or starting the service
			// after a "true" reply, is reported as a network failure.
			isSuccess = false;
			netError = true;

		}

		return isSuccess;
	}

	/* 根据来源页面跳转 */
	final void goToNextScreen()
	{
		// Closes the keyboard opened from passwordEdit before leaving.
		Utils.HideSoftInput(this.getApplicationContext(), passwordEdit);
		goToNextScreen(this, backTarget);
	}

	/* 不登录, 回到来源页面: DynamicLogin's too */
	static void goToNextScreen(Activity activity, String backTarget)
	{
		Intent intent = new Intent();
		// These sources, "capture", and any unknown or empty target go back to Main; only more,
		// productdetail, tipsdetail, accident, ClaimProduct and compensation reopen their own
		// screens. The caller is finished after starting the next one, and the fade replaces the
		// default transition.
		if (backTarget.equals("einsurance") || backTarget.equals("personalinfo") || backTarget.equals("friendlist")
				|| backTarget.equals("insurecard")||backTarget.equals("link")||backTarget.equals("message"))
		{
			intent.setClass(activity, Main.class);
		} else if (backTarget.equals("more"))
		{
			intent.setClass(activity, More.class);
		} else if (backTarget.equals("productdetail"))
		{
			intent.setClass(activity, ProductDetail.class);
		} else if (backTarget.equals("tipsdetail"))
		{
			intent.setClass(activity, TipsDetail.class);
		} else if (backTarget.equals("capture"))
		{
			intent.setClass(activity, Main.class);
		} else if(backTarget.equals("accident"))
		{
			intent.setClass(activity,AccidentActivity.class);
		} else if(backTarget.equals("ClaimProduct"))
		{
			intent.setClass(activity,ClaimProduct.class);
		}else if(backTarget.equals("compensation"))
		{
			intent.setClass(activity,Compensation.class);
		}else
		{
			intent.setClass(activity, Main.class);
		} 
		activity.startActivity(intent);
		
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Each listener receives this activity, so it can reach its non-private fields and methods.
	 */
	private View.OnClickListener loginClickListener = new PasswordLoginClickListener(this);
	
	
	private View.OnClickListener registerClickListener = new OpenRegisterListener(this);
	

	/**
	 * Used by both backButton and titleText.
	 */
	private View.OnClickListener backClickListener = new LoginButtonListener(this);
	private View.OnClickListener dynamicLoginClickListener = new OpenDynamicLoginListener(
			this);

	/* 忘记密码 */
	private View.OnClickListener forgotClickListener = new OpenForgotPasswordListener(
			this);
	


    private TextView.OnEditorActionListener editorActionListener = new EditorEnterListener(this);

	private void bindListeners()
	{
		loginButton.setOnClickListener(loginClickListener);
		registerText.setOnClickListener(registerClickListener);
		
		dynamicLoginText.setOnClickListener(dynamicLoginClickListener);
		forgotPasswordText.setOnClickListener(forgotClickListener);
		backButton.setOnClickListener(backClickListener);
		titleText.setOnClickListener(backClickListener);

		popupButton.setOnClickListener(registerClickListener);
		
		// 回车键
		passwordEdit.setOnEditorActionListener(editorActionListener);

	}

	/**
	 * Runs LoginInitTask on a new thread.
	 */
	final void startFriendLoad()
	{
		LoginInitTask vt = new LoginInitTask(this);
		new Thread(vt).start();
	}

	final void syncFriendList()
	{
		syncFriendList(getApplicationContext());
	}

	/* 同步好友列表: DynamicLogin's too */
	static void syncFriendList(Context context)
	{
		// Any failure, from the network call to a missing JSON key, is swallowed; since old rows
		// are deleted before new ones are added, an error partway through leaves only the entries
		// inserted so far.
		try
		{
			WebServiceClient wsc = new WebServiceClient(
					context);
			String jsonResult = wsc.GetMemmberFriendList();

			JSONObject jsonObject = new JSONObject(jsonResult);
			// Friends are only replaced when Status is the string "true"; otherwise the stored
			// rows stay as they were.
			String status = jsonObject.getString("Status");

			if (status.equals("true"))
			{
				String myID = new Utils().getJMMemberId(context);
				FriendDB fdb = new FriendDB(context);
				// Inserts only happen when the delete of this member's old rows reports success.
				if (fdb.deleteByMyID(myID))
				{
					// Message carries the friend array as a JSON string, so it is read as text and
					// parsed a second time.
					JSONArray ja = new JSONArray(jsonObject.getString("Message"));

					int len = ja.length();
					for (int i = 0; i < len; i++)
					{
						JSONObject jo = ja.getJSONObject(i);
						Friend f = new Friend();
						f.setMyId(myID);

						f.setRemark1(jo.getString("issharepolicy"));

						// Friends whose issharepolicy is "Y" get "*" as their alphabet instead of
						// the server's value.
						if (f.getRemark1().equals("Y"))
						{
							f.setAlphabet("*");
						} else
						{
							f.setAlphabet(jo.getString("alphabet"));
						}
						f.setGender(jo.getString("gender"));
						// The member id is encoded with DesCrypto before storage, and the mobile
						// number passes through Utils.hiddenMobile.
						String jmMemberID = DesCrypto.encode((jo.getString("memberid")), Parameters.getLocalKeys());
						f.setMemberId(jmMemberID);
						f.setPictureFlag(jo.getString("pictureflag"));
						String mobile = Utils.hiddenMobile(jo.getString("mobile"));
						f.setMobile(mobile);
						f.setNickname(jo.getString("nickname"));
						fdb.AddFriend(f);

					}

				}

			}
		} catch (Exception e)
		{
		}

	}

	final void goToTargetScreen()
	{
		// progressDialog may never have been created, so it is only dismissed when set.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}		
		goToTargetScreen(this, backTarget);
	}

	/* 登录成功后进入要求登录的页面: DynamicLogin's too */
	static void goToTargetScreen(Activity activity, String backTarget)
	{
		Intent intent = new Intent();
		// Example: "einsurance" opens Tips with showtype "7", "link" reopens Link, and an empty
		// target falls through to Main. As in goToNextScreen, the caller is finished and faded
		// out.
		if (backTarget.equals("einsurance"))
		{
			Bundle extras = new Bundle();
			extras.putString("showtype", "7");
			intent.putExtras(extras);
			intent.setClass(activity, Tips.class);
		} else if (backTarget.equals("productdetail"))
		{
			intent.setClass(activity, ProductDetail.class);
		} else if (backTarget.equals("personalinfo"))
		{
			intent.setClass(activity, PersonalInfo.class);
		} else if (backTarget.equals("coupon"))
		{
			intent.setClass(activity, Coupon.class);
		} else if (backTarget.equals("insurecard"))
		{
			intent.setClass(activity, InstonyClaim.class);
		} else if (backTarget.equals("friendlist"))
		{
			intent.setClass(activity, FriendList.class);
		} else if (backTarget.equals("link"))
		{
			intent.setClass(activity, Link.class);
		} else if (backTarget.equals("more"))
		{
			intent.setClass(activity, More.class);
		} else if (backTarget.equals("message"))
		{
			intent.setClass(activity, InstonyMessage.class);
		}else if (backTarget.equals("tipsdetail"))
		{
			intent.setClass(activity, TipsDetail.class);
		}else if(backTarget.equals("compensation"))
		{
			intent.setClass(activity,Compensation.class);
		}
		else
		{
			intent.setClass(activity, Main.class);
		}
		
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Results are passed to the Tencent client only when one exists; otherwise they are
		// dropped.
		if (tencentApi == null)
			return;
		tencentApi.onActivityResult(requestCode, resultCode, intent);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.login);

		bindViews();
		bindListeners();
		restoreUsername();
		
		Bundle exrBundle = getIntent().getExtras();// 获取传进来的Bundle
		if (exrBundle != null)
		{
			backTarget = exrBundle.getString("backacitvicy");
		}
		// A missing bundle or extra leaves backTarget null; it is replaced with "" so later equals
		// calls cannot throw.
		if (backTarget == null)
		{
			backTarget = "";
		}

		// When opened for "unlock", the back button and title are hidden, and back goes to the
		// home screen instead.
		if (backTarget.equals("unlock"))
		{
			backButton.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		}

		backgroundImage.setImageBitmap(Utils.getRandomBackGround(this.getApplicationContext()));
	}

	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismissed here so the dialog is not left attached to the destroyed activity's window.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
	
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Only the first event of a press is handled, so holding back does not navigate
		// repeatedly.
		if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			
			if(backTarget.equals("unlock"))
			{

				Intent home=new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
		    	startActivity(home);
				
			}else
			{
				goToNextScreen();
			}
			
	 	}

	 	return false;

	}
	

	/**
	 * The MobclickAgent calls in onPause and onResume are paired, so each visit to this screen is
	 * tracked as one session.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	

}
