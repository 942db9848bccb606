/*
 * Holds the reset screen's views, flags and handlers in package-private fields that the listener
 * and task classes reach directly. The tasks run off the UI thread, set requestFailed, serverError
 * or errorMessage, and report to codeSentHandler or accountCheckHandler, while handler takes the
 * reset result. onCreate must call initViews before bindListeners, because the listeners are bound
 * to the views it finds. onDestroy closes the progress dialog and cancels both countdowns so none
 * outlives the activity.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import nornezo.android.utils.Utils;

/**
 * 找回密码: the member gets a code by SMS or voice call, enters it with a new password twice, and
 * the password is reset in two steps (ForgotPasswordAccountCheckTask, then
 * ForgotPasswordChangePasswordTask); Login follows. The screen that asked for the login comes in
 * as "backacitvicy" and goes back to Login with it.
 */
public class ForgotPassword extends Activity {
	/* 用户填写的手机号码、验证码、新密码和确认密码 */
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	/* 重设密码按钮 */
	Button registerButton;
	/* 第一次取验证码按钮 */
	Button reGetCodeButton;
	/* 倒计时及重取验证码按钮 */
	Button getCodeButton;
	/* 取语音验证码文本 */
	TextView speechCodeText;
	private Button backButton;
	private TextView titleText;
	private ImageView backgroundImage;

	ProgressDialog progressDialog;
	String backTarget;
	/**
	 * These are written by the background tasks before they send their message, and copied into
	 * the message bundle, so a handler can read either the fields or the bundle.
	 */
	boolean requestFailed;
	boolean serverError;
	String errorMessage;
	/* 1 短信验证码, 2 语音验证码 */
	int retryCount;
	ForgotPasswordSmsCodeCountdown smsCodeTimer;
	ForgotPasswordVoiceCodeCountdown speechCodeTimer;

	/* 取验证码结果 */
	Handler codeSentHandler = new ForgotPasswordCodeSentHandler(this);
	/* 验证账户结果 */
	Handler accountCheckHandler = new ForgotPasswordAccountCheckHandler(this);
	/* 重设密码结果 */
	Handler handler = new ForgotPasswordResetResultHandler(this);

	/**
	 * The listeners are built during field initialisation, before onCreate has found any view, so
	 * they may read the views only when they are called.
	 */
	private View.OnClickListener backClickListener = new ForgotPasswordButtonClickListener(this);
	private View.OnClickListener resetClickListener = new ForgotPasswordResetClickListener(this);
	private View.OnClickListener smsCodeClickListener = new ForgotPasswordSmsCodeClickListener(this);
	private View.OnClickListener speechClickListener = new ForgotPasswordVoiceCodeClickListener(this);
	private TextView.OnEditorActionListener phoneEditorListener = new ForgotPasswordSendCodeEditorListener(this);
	private TextView.OnEditorActionListener confirmEditorListener = new ForgotPasswordSubmitEditorListener(this);

	private void initViews() {
		this.titleText = (TextView) this.findViewById(R.id.tvtitle);
		this.backButton = (Button) this.findViewById(R.id.btnback);
		this.backgroundImage = (ImageView) this.findViewById(R.id.imgbackground);
		this.phoneEdit = (EditText) this.findViewById(R.id.forgotPhone);
		this.codeEdit = (EditText) this.findViewById(R.id.forgotCode);
		this.passwordEdit = (EditText) this.findViewById(R.id.forgotPassword);
		this.confirmPasswordEdit = (EditText) this.findViewById(R.id.forgotConfirmPassword);
		this.registerButton = (Button) this.findViewById(R.id.btnreset);
		this.reGetCodeButton = (Button) this.findViewById(R.id.btngetcode);
		this.getCodeButton = (Button) this.findViewById(R.id.btnregetcode);
		this.speechCodeText = (TextView) this.findViewById(R.id.tvgetspeechcode);
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this.backClickListener);
		this.titleText.setOnClickListener(this.backClickListener);
		this.registerButton.setOnClickListener(this.resetClickListener);
		this.reGetCodeButton.setOnClickListener(this.smsCodeClickListener);
		// Both code buttons share one listener, so the first request and a repeat request go
		// through the same path.
		this.getCodeButton.setOnClickListener(this.smsCodeClickListener);
		this.speechCodeText.setOnClickListener(this.speechClickListener);
		this.phoneEdit.setOnEditorActionListener(this.phoneEditorListener);
		this.confirmPasswordEdit.setOnEditorActionListener(this.confirmEditorListener);
	}

	/**
	 * 验证用户输入是否合法; every failed rule is listed in one toast.
	 */
	final boolean validateInputs(String phone, String code, String password, String confirmPassword) {
		// Each field is checked on its own, so several lines can collect: an empty phone and a
		// 4-character password give two lines, and the last newline is cut before the toast.
		StringBuilder errorInfo = new StringBuilder();
		if (phone.length() < 1)
			errorInfo.append(getText(R.string.suggust_phone) + "\n");
		else if (!Utils.isMobilePhone(phone))
			errorInfo.append(getText(R.string.suggust_errorphone) + "\n");
		if (code.length() < 1)
			errorInfo.append(getText(R.string.suggust_code) + "\n");
		if (password.length() < 1)
			errorInfo.append(getText(R.string.suggust_passwordNotEmpty) + "\n");
		else if (password.length() < 6)
			errorInfo.append(getText(R.string.suggust_passwordlength) + "\n");
		if (confirmPassword.length() < 1)
			errorInfo.append(getText(R.string.suggust_ConfirmpasswordNotEmpty) + "\n");
		else if (!password.equals(confirmPassword))
			errorInfo.append(getText(R.string.suggust_passwordNotSame) + "\n");

		if (errorInfo.length() > 0) {
			Utils.GetToastView(this, errorInfo.subSequence(0, errorInfo.length() - 1).toString());
			return false;
		}
		return true;
	}

	/**
	 * 返回登录页面。
	 */
	final void returnToLogin() {
		Utils.HideSoftInput(this.getApplicationContext(), phoneEdit);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// backTarget is passed on unchanged, even when it is null because no extras arrived, so
		// Login receives the same value this screen got.
		bundle.putString("backacitvicy", this.backTarget);
		intent.putExtras(bundle);
		intent.setClass(this, Login.class);
		this.startActivity(intent);
		this.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 重置获取验证码按钮状态。
	 */
	final void resetGetCodeButton() {
		// Gives the countdown button its colour back, hides it, and makes both code buttons
		// clickable, so a new code request can be started.
		getCodeButton.setBackgroundColor(Color.parseColor("#FF5C61"));
		getCodeButton.setVisibility(View.GONE);
		getCodeButton.setClickable(true);
		reGetCodeButton.setClickable(true);
	}

	/**
	 * 恢复语音验证码状态。
	 */
	final void resetSpeechCodeButton() {
		speechCodeText.setText(getResources().getText(R.string.getspeechcode1));
		speechCodeText.setClickable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.forgotpassword);
		this.initViews();
		this.bindListeners();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.backTarget = bundle.getString("backacitvicy");
		}
		this.backgroundImage.setImageBitmap(Utils.getRandomBackGround(this.getApplicationContext()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each of these stays null if no request or countdown was started, hence the checks.
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		if (this.smsCodeTimer != null)
			this.smsCodeTimer.cancel();
		if (this.speechCodeTimer != null)
			this.speechCodeTimer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event acts, so holding the key does not start Login again and again.
		// The method returns false for every key and never calls super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnToLogin();
		}
		return false;
	}
}
