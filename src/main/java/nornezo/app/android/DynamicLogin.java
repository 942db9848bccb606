/*
 * Runs a login screen that uses a one-time code. onCreate binds the views and listeners, reads the
 * target screen from the intent and fills in the last saved username. The listener and handler
 * objects created in the field initializers each receive this activity, which exposes
 * package-private fields and methods for them. validateInput checks the form; loginByMobile makes
 * the blocking server call and records how it failed in loginFailed, serverError or errorMessage.
 * navigateAfterLogin and returnToPreviousScreen leave through Login's static helpers, and
 * onDestroy cancels backgroundLoader and codeTimer.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * 动态密码登录: the member asks for a one-time password by SMS or voice call and logs in with it
 * instead of the password. The screen that asked for the login comes in as "backacitvicy", as on
 * Login.
 */
public class DynamicLogin extends Activity
{
	/* 消息处理 */
	Handler loginHandler = new LoginResultHandler(this);
	/**
	 * Both handlers are created during field initialization, so they attach to the looper of the
	 * thread that constructs the activity, normally the main thread.
	 */
	Handler countdownHandler = new SmsSendResultHandler(this);

	/* 用户输入项 */
	EditText userNameEdit;
	EditText passwordEdit;
	Button loginButton;
	Button getCodeButton;
	Button reGetCodeButton;
	TextView registerText;
	TextView speechCodeText;
	private TextView passwordLoginText;
	private TextView titleText;
	private Button backButton;
	private ImageView backgroundImage;

	ProgressDialog progressDialog;
	/**
	 * backTarget names the requesting screen; the value "unlock" changes both the layout and the
	 * back key.
	 */
	String backTarget;
	String errorMessage;
	/**
	 * loginFailed covers both a "neterror" reply and any exception thrown during the call.
	 */
	boolean loginFailed;
	boolean serverError;
	/* 1 短信动态密码, 2 语音动态密码 */
	int countdownSeconds;
	/**
	 * Either countdown may still be null when the activity closes, so onDestroy checks each one
	 * before cancelling it.
	 */
	DynamicLoginCodeCountdown backgroundLoader;
	VoiceCountdownTimer codeTimer;

	private final String loginPrefsName = "SHARE_LOGIN_TAG";
	private String usernameKey = "LOGIN_USERNAME";
	private String loginTypeKey = "SHARE_LOGIN_LOGINTYPE";

	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	private View.OnClickListener sendSmsClickListener = new SendSmsClickListener(this);
	private View.OnClickListener speechClickListener = new DynamicLoginVoiceCodeClickListener(this);
	private View.OnClickListener registerClickListener = new DynamicLoginRegisterClickListener(this);
	private View.OnClickListener passwordLoginClickListener = new LoginBackClickListener(this);
	private View.OnClickListener backClickListener = new LoginRefreshClickListener(this);
	private TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);

	/* 绑定控件 */
	private void bindViews()
	{
		userNameEdit = (EditText) findViewById(R.id.dynamicUserNameEdit);
		passwordEdit = (EditText) findViewById(R.id.dynamicPasswordEdit);
		loginButton = (Button) findViewById(R.id.loginbtn);
		getCodeButton = (Button) findViewById(R.id.btngetcode);
		reGetCodeButton = (Button) findViewById(R.id.btnregetcode);
		speechCodeText = (TextView) findViewById(R.id.tvgetspeechcode);
		registerText = (TextView) findViewById(R.id.tvregister);
		passwordLoginText = (TextView) findViewById(R.id.tvpasswordlogin);
		titleText = (TextView) findViewById(R.id.tvtitle);
		backButton = (Button) findViewById(R.id.btnback);
		backgroundImage = (ImageView) findViewById(R.id.imgbackground);
	}

	private void bindListeners()
	{
		loginButton.setOnClickListener(loginClickListener);
		getCodeButton.setOnClickListener(sendSmsClickListener);
		reGetCodeButton.setOnClickListener(sendSmsClickListener);
		speechCodeText.setOnClickListener(speechClickListener);
		registerText.setOnClickListener(registerClickListener);
		passwordLoginText.setOnClickListener(passwordLoginClickListener);
		backButton.setOnClickListener(backClickListener);
		titleText.setOnClickListener(backClickListener);
		passwordEdit.setOnEditorActionListener(editorActionListener);
	}

	/* 输入验证 */
	final boolean validateInput(String userName, String password)
	{
		StringBuilder erroInfo = new StringBuilder();
		// An empty phone gets the missing-phone message and skips the format check; a non-empty
		// but invalid one gets the format message.
		if (userName.trim().length() < 1)
		{
			erroInfo.append(getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(userName.trim()))
		{
			erroInfo.append(getText(R.string.suggust_errorphone) + "\n");
		}
		if (password.trim().length() < 1)
		{
			erroInfo.append(getText(R.string.suggust_code) + "\n");
		}
		if (erroInfo.length() > 0)
		{
			// Messages are separated by newlines, and the final newline is cut before the toast;
			// for example, an empty phone and an empty code give two lines.
			Utils.GetToastView(this, erroInfo.subSequence(0, erroInfo.length() - 1).toString());
			return false;
		}
		return true;
	}

	/* 用动态密码登录: the server takes the code it sent in place of the password */
	final boolean loginByMobile()
	{
		// Both flags are cleared at the start of every attempt, so a previous failure does not
		// carry over.
		loginFailed = false;
		serverError = false;
		try
		{
			WebServiceClient wsc = new WebServiceClient(getApplicationContext());
			// The trimmed phone and code are sent as user name and password, and the call returns
			// only once the reply is in.
			String result = wsc.UserLogin(userNameEdit.getText().toString().trim(),
					passwordEdit.getText().toString().trim(), this);
			if (result.equals("true"))
			{
				// 动态密码只能用一次, 所以只记住用户名
				SharedPreferences sp = getSharedPreferences(loginPrefsName, MODE_PRIVATE);
				// The login type is stored as dynamic next to the username, and commit writes both
				// synchronously.
				sp.edit().putString(usernameKey, userNameEdit.getText().toString().trim())
						.putString(loginTypeKey, "dynamic").commit();
				return true;
			} else if (result.equals("neterror"))
			{
				loginFailed = true;
			} else if (result.equals("servererror"))
			{
				serverError = true;
			} else
			{
				errorMessage = result;
			}
		} catch (Exception e)
		{
			loginFailed = true;
		}
		return false;
	}

	final void startFriendSync()
	{
		// The friend sync runs on a new thread through DynamicLoginSetupTask, so the caller
		// returns at once.
		new Thread(new DynamicLoginSetupTask(this)).start();
	}

	/* 同步好友列表 */
	final void syncFriendList()
	{
		Login.syncFriendList(getApplicationContext());
	}

	/* 登录成功后进入要求登录的页面 */
	final void navigateAfterLogin()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		Login.goToTargetScreen(this, backTarget);
	}

	/* 不登录, 回到来源页面 */
	final void returnToPreviousScreen()
	{
		Utils.HideSoftInput(this.getApplicationContext(), passwordEdit);
		Login.goToNextScreen(this, backTarget);
	}

	/* 短信动态密码倒计时结束 */
	final void resetGetCodeButton()
	{
		reGetCodeButton.setBackgroundColor(Color.parseColor("#FF5C61"));
		reGetCodeButton.setText("重新获取");
		reGetCodeButton.setClickable(true);
		getCodeButton.setClickable(true);
	}

	/* 语音动态密码倒计时结束 */
	final void resetSpeechCodeButton()
	{
		speechCodeText.setText("收不到短信？获取语音动态密码");
		speechCodeText.setClickable(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dynamiclogin);

		bindViews();
		bindListeners();

		// backTarget stays null when there are no extras, and the equals below needs it set, so
		// callers must pass backacitvicy.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			backTarget = extras.getString("backacitvicy");
		}
		// With "unlock", the back button and the title, which both use backClickListener, are
		// hidden.
		if (backTarget.equals("unlock"))
		{
			backButton.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		}
		userNameEdit.setText(getSharedPreferences(loginPrefsName, MODE_PRIVATE).getString(usernameKey, ""));
		backgroundImage.setImageBitmap(Utils.getRandomBackGround(this.getApplicationContext()));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closes the dialog and stops any running countdown so that neither outlives the activity.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		if (backgroundLoader != null)
		{
			backgroundLoader.cancel();
		}
		if (codeTimer != null)
		{
			codeTimer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Auto-repeated back events are ignored, so only the first press acts.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (backTarget.equals("unlock"))
			{
				// For "unlock", the back key goes to the home screen instead of returning to a
				// previous one.
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				startActivity(home);
			} else
			{
				returnToPreviousScreen();
			}
		}
		// Returns false for every key, reporting it as not handled here.
		return false;
	}
}
