/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS code, a password and its
 * confirmation. onCreate sets up the screen in a fixed order: it finds the views, attaches the
 * listeners, clears the input fields, then reads which page the back action should return to.
 * Clicks, editor actions and results are handled by the listener and handler objects below, each
 * built with this activity. validateInput, the reset methods and goBack are package-visible, and
 * the flags, countdown and dialog fields are shared state those objects can reach.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.umeng.analytics.MobclickAgent;

import nornezo.android.utils.Utils;

public class Register extends Activity {
	private TextView titleText;
	/* *
	 * 用户填写的手机号码。
	 */
	EditText phoneInput;
	/* *
	 * 用户填写的验证码。
	 */
	EditText codeInput;
	/* *
	 * 用户填写的密码。
	 */
	EditText passwordInput;
	/* *
	 * 用户填写的确认密码。
	 */
	EditText confirmPasswordInput;
	/* *
	 * 提交表单按钮。
	 */
	Button registerButton;
	/* *
	 * 第一次取验证码按钮。
	 */
	Button getCodeButton;
	/* *
	 * 重取验证码按钮。
	 */
	Button getCodeAgainButton;
	/* *
	 * 取语音验证码文本。
	 */
	TextView speechCodeText;
	/* *
	 * 返回按钮。
	 */
	private Button backButton;
	/* *
	 * 显示注册服务条款。
	 */
	private TextView serviceInfoText;
	/* *
	 * 阅读协议文本。
	 */
	private TextView readAgreementText;
	/* *
	 * 背景图片。
	 */
	private ImageView backgroundImage;
	/* *
	 * 保存登录信息的共享文件名。
	 */
	private final String shareLoginTag = "SHARE_LOGIN_TAG";
	/* *
	 * 记住登录用户名的键。
	 */
	String loginUsernameKey = "LOGIN_USERNAME";
	/* *
	 * 记住登录密码的键。
	 */
	String loginPasswordKey = "LOGIN_PASSWORD";
	/* *
	 * 保存票据信息的共享文件名。
	 */
	private final String shareTokenTag = "SHARE_TOKEN_TAG";
	/* *
	 * 保存登录Token的键。
	 */
	private String cookieTokenKey = "COOKIE_TOKEN";
	/* *
	 * 操作进度。
	 */
	ProgressDialog progressDialog;
	/*
	 * 返回时要跳转的页面标识。
	 */
	String backPage;
	/*
	 * 最后一次错误信息。
	 */
	String lastError;
	/*
	 * 正在进行操作。
	 */
	boolean isLoading;
	/*
	 * 正在等待重新取验证码倒计时。
	 */
	boolean isCounting;
	/*
	 * 已经取验证码。
	 */
	boolean isCodeSent;
	/*
	 * 验证码倒计时（秒）。
	 */
	int countdownSeconds;
	/**
	 * Every listener and handler here is built while fields initialise, before onCreate runs, so
	 * the view fields are still null at that point and are only filled by initViews.
	 */
	Handler sendCodeHandler = new RegisterProgressHandler(this);
	/*
	 * 等待验证码倒计时。
	 */
	SmsCodeCountDown session;
	/*
	 * 获取取验证码接口结果。
	 */
	Handler codeResultHandler = new RegisterResponseHandler(this);
	/*
	 * 点击返回按钮或标题栏事件。
	 */
	private OnClickListener backClickListener = new SubmitClickListener(this);
	/*
	 * 点击电话号码输入焦点事件。
	 */
	OnEditorActionListener phoneEditorListener = new EditorActionNextListener(this);
	/*
	 * 点击确认密码输入焦点事件。
	 */
	OnEditorActionListener passwordEditorListener = new EditorActionSubmitListener(this);
	/*
	 * 点击取验证码或重取验证码事件。
	 */
	private OnClickListener getCodeClickListener = new SendSmsCodeClickListener(this);
	VoiceCodeCountDown request;
	/*
	 * 点击语音验证码事件。
	 */
	private OnClickListener speechClickListener = new VoiceCodeClickListener(this);
	Handler submitHandler = new SmsCodeResultHandler(this);
	/*
	 * 点击完成注册事件。
	 */
	private OnClickListener submitClickListener = new RegisterClickListener(this);
	/*
	 * 提交注册结果Handler。
	 */
	Handler resultHandler = new RegisterResultHandler(this);
	/*
	 * 提交注册错误Handler。
	 */
	Handler errorHandler = new RegisterErrorHandler(this);
	/*
	 * 点击阅读协议或服务条款事件。
	 */
	private OnClickListener serviceClickListener = new OpenTipsClickListener(this);
	/*
	 * 初始化控件。
	 */
	private void initViews() {
		// Must run after setContentView, since findViewById searches only the layout set there; an
		// id missing from that layout gives null, and bindListeners would then fail.
		this.titleText = (TextView)this.findViewById(R.id.tvtitle);
		this.registerButton = (Button)this.findViewById(R.id.btnregister);
		this.backgroundImage = (ImageView)findViewById(R.id.imgbackground);
		this.backButton = (Button)this.findViewById(R.id.btnback);
		this.phoneInput = (EditText)this.findViewById(R.id.registerPhone);
		this.passwordInput = (EditText)this.findViewById(R.id.registerPassword);
		this.confirmPasswordInput = (EditText)this.findViewById(R.id.registerConfirmPassword);
		this.readAgreementText = (TextView)this.findViewById(R.id.tvread);
		this.serviceInfoText = (TextView)this.findViewById(R.id.tvserviceinfo);
		this.getCodeButton = (Button)this.findViewById(R.id.btngetcode);
		this.getCodeAgainButton = (Button)this.findViewById(R.id.btnregetcode);
		this.codeInput = (EditText)this.findViewById(R.id.registerCode);
		// setFlags replaces the paint's whole flag set with the underline flag alone, so the
		// service-terms text is drawn underlined with no other paint flags.
		this.serviceInfoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.speechCodeText = (TextView)this.findViewById(R.id.tvgetspeechcode);
	}
	/**
	 * 验证用户输入是否合法。
	 * @param phone 电话号码
	 * @param code 验证码
	 * @param password 登录密码
	 * @param confirmPassword 确认密码
	 * @return 输入是否合法
	 */
	final boolean validateInput(String phone, String code, String password, String confirmPassword) {
		// Every field is checked, and every problem adds one line, so a single toast lists all of
		// them; e.g. an empty phone, password "abc" and confirmation "abd" give three lines: phone
		// needed, password length, passwords differ. trim is called on each argument, so none may
		// be null.
		boolean bValidate = false;
		StringBuilder errorInfo = new StringBuilder();
		// Emptiness is tested on the trimmed phone, but the format check gets the untrimmed text,
		// so spaces around a number reach Utils.isMobilePhone.
		if (phone.trim().length() < 1) 
			errorInfo.append(getText(R.string.suggust_phone) + "\n");			 
		else 
			if (!Utils.isMobilePhone(phone)) 
				errorInfo.append(getText(R.string.suggust_errorphone) + "\n");

		if (code.trim().length() < 1) 
			errorInfo.append(getText(R.string.suggust_code) + "\n");
		// Emptiness uses the trimmed password while the 6-character minimum uses the raw length: "
		// " counts as empty, but "     a" has length 6 and passes.
		if (password.trim().length() < 1) 
			errorInfo.append(getText(R.string.suggust_passwordNotEmpty) + "\n");
		else 
			if (password.length() < 6) 
				errorInfo.append(getText(R.string.suggust_passwordlength) + "\n");

		// The match is exact and untrimmed, so "abc123" and "abc123 " are reported as different.
		if (confirmPassword.trim().length() < 1) 
			errorInfo.append(getText(R.string.suggust_ConfirmpasswordNotEmpty) + "\n");
		else if (!password.equals(confirmPassword)) 
			errorInfo.append(getText(R.string.suggust_passwordNotSame) + "\n");
		
		if (errorInfo.length() > 0) {
			// Each message ends in "\n"; taking the sequence up to length - 1 drops only the final
			// newline before the toast is shown.
			Utils.GetToastView(this, errorInfo.subSequence(0, errorInfo.length() - 1).toString());
		} else {
			bValidate = true;
		}

		return bValidate;
	}
	/**
	 * 绑定事件。
	 */
	private void bindListeners() {
		// The terms text and the read-agreement text share one listener, as do the two get-code
		// buttons, and as do the back button and the title.
		this.serviceInfoText.setOnClickListener(this.serviceClickListener);
		this.registerButton.setOnClickListener(this.submitClickListener);
		this.getCodeButton.setOnClickListener(this.getCodeClickListener);
		this.getCodeAgainButton.setOnClickListener(this.getCodeClickListener);
		this.phoneInput.setOnEditorActionListener(phoneEditorListener);
		this.confirmPasswordInput.setOnEditorActionListener(passwordEditorListener);
		this.readAgreementText.setOnClickListener(serviceClickListener);
		this.backButton.setOnClickListener(this.backClickListener);
		this.titleText.setOnClickListener(this.backClickListener);
		this.speechCodeText.setOnClickListener(this.speechClickListener);
	}
	/**
	 * 清空输入项信息。
	 */
	private void resetFields() {
		// The phone number is left as typed; only the code and both password fields are emptied,
		// and the resend button is hidden until it is needed.
		this.codeInput.setText("");
		this.passwordInput.setText("");
		this.confirmPasswordInput.setText("");
		this.getCodeAgainButton.setVisibility(View.GONE);
	}
	/**
	 * 重置获取验证码按钮状态。
	 */
	final void resetGetCodeButton() {
		// Hides the resend button and makes both code buttons clickable again, so either button
		// can start a new request after a countdown or a failed send.
		getCodeAgainButton.setBackgroundColor(Color.parseColor("#FF5C61"));
		getCodeAgainButton.setVisibility(View.GONE);
		getCodeAgainButton.setClickable(true);
		getCodeButton.setClickable(true);
	}
	/**
	 * 恢复语音验证码状态。
	 */
	final void resetSpeechCodeText() {
		// Puts the voice-code text back to its first string and makes it clickable again.
		speechCodeText.setText(getResources().getText(R.string.getspeechcode1));
		speechCodeText.setClickable(true);
	}
	/**
	 * 返回上一页面。
	 */
	final void goBack() {
		// Closes the soft keyboard through the phone field before the screen changes, so it does
		// not stay open over the next activity.
		Utils.HideSoftInput(this.getApplicationContext(), phoneInput);

		// backPage may be null here. It is set only from the "backacitvicy" extra in
		// onCreate. "unlock" and any other value both return to Login and pass the value on. Only
		// "main" and "capture" go to Main.
		if ("unlock".equals(this.backPage)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();					
			bundle.putString("backacitvicy", this.backPage);
			intent.putExtras(bundle);
			intent.setClass(this, Login.class);
			this.startActivity(intent);
			this.finish();
			// Called after startActivity and finish so that this fade replaces the default
			// transition.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		else if ("main".equals(this.backPage) ||
				"capture".equals(this.backPage)) {
			Intent intent = new Intent();
			intent.setClass(this, Main.class);
			this.startActivity(intent);
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();					
			bundle.putString("backacitvicy", this.backPage);
			intent.putExtras(bundle);
			intent.setClass(this, Login.class);
			this.startActivity(intent);
			this.finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
	/**
	 * 获取应用程序版本号。
	 * @return 应用程序版本号
	 */
	final String getAppVersionName() {
		// Stays as the empty string if the package lookup throws NameNotFoundException, so callers
		// get "" instead of an exception.
		String versionName = "";
		try {
			PackageManager packageManager = this.getApplicationContext().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			
		}
		return versionName;
	}	
	/**
	 * 当Activity第一次被创建时调用。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.register);
		this.initViews();
		this.bindListeners();
		this.resetFields();
		// Without extras, backPage stays null, and goBack then takes its Login branch.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.backPage = bundle.getString("backacitvicy");
		}
		this.backgroundImage.setImageBitmap(Utils.getRandomBackGround(this.getApplicationContext()));
	}
	/**
	 * 当Activity拆毁时调用。
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing keeps its window from outliving the destroyed
		// activity.
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
	}
	/**
	 * 捕获物理键返回事件。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, so the Activity's own back handling in that method does
		// not run; navigation comes only from goBack, and only on the first press, not on key
		// repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}
	/**
	 * 挂起事件。
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    // Paired with MobclickAgent.onResume below, so the analytics library can time each visit
	    // to this screen.
	    MobclickAgent.onPause(this);
	}
	/**
	 * 恢复事件。
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
}
