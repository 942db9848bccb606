/*
 * Activity that edits one value passed in through intent extras and sets up its EditText for that
 * kind of value. onCreate binds the views, then the listeners, then reads the extras in initInput.
 * That order is needed because both later steps use the views found first. Submit, back and editor
 * actions are handed to separate listener objects built with this activity, and the back key
 * finishes with RESULT_OK and a slide-out animation.
 */
package nornezo.android.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class InputInterFace extends Activity {

	private int inputType;
	int resultCode, inputNameRes;
	private TextView titleView;
	String inputValue;
	private Button backButton;
	Button okButton;
	EditText inputEdit;
	Toast toast;
	boolean isCancelled,isSubmitting, isVisible;
	String pendingInput;
	ProgressDialog progressDialog;

	String planCode = null;
	private TextView.OnEditorActionListener editorActionListener = new EditorActionListener(
			this);
	private View.OnClickListener okClickListener = new SubmitClickListener(this);
	private View.OnClickListener backClickListener = new FinishClickListener(this);
	Handler uiHandler = new NickNameHandler(this);
	Handler delayHandler = new MailingAddressHandler(this);

	private void bindViews() {
		this.backButton = (Button) findViewById(R.id.btnback);
		this.okButton = (Button) findViewById(R.id.btnok);
		this.inputEdit = (EditText) findViewById(R.id.etvalue);
		this.titleView = (TextView) findViewById(R.id.tvtitle);
	}

	/**
	 * Requires at least one character, and each must be an ASCII letter, digit, underscore or CJK
	 * ideograph in U+4E00..U+9FA5. "ab_1" matches, while "a b" and "" do not.
	 */
	final boolean isValidInput(String inptStr) {
		Pattern pattern = Pattern.compile("^[_0-9a-zA-Z\u4e00-\u9fa5]+$");
		Matcher matcher = pattern.matcher(inptStr);
		return matcher.matches();
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this.backClickListener);
		this.okButton.setOnClickListener(this.okClickListener);
		 this.inputEdit.setOnEditorActionListener(this.editorActionListener);

	}

	/**
	 * 验证字符串是否位数字
	 */
	public static boolean isNumeric(String str) {
		// An empty string skips the loop and returns true; each character checked is also printed
		// to standard output.
		for (int i = 0; i < str.length(); i++) {
			System.out.println(str.charAt(i));
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public void initInput() {

		Bundle extras = getIntent().getExtras();
		this.inputValue = extras.getString("inputvalue").trim();
		this.inputType = extras.getInt("inputtype");
		this.resultCode = extras.getInt("resultcode");

		try {
			this.planCode = extras.getString("plancode");
		} catch (Exception e) {
		}
		// A resultcode of 10 or above marks a masked field whose title arrives as a string extra.
		// Below 10, the inputname extra is read as a string resource id instead.
		if (this.resultCode >= 10) {
			this.inputEdit
					.setTransformationMethod(new PasswordTransformation(this));
			this.titleView.setText(extras.getString("inputname"));

		} else {
			this.inputNameRes = extras.getInt("inputname");
			this.titleView
					.setText(getResources().getString(this.inputNameRes));
		}
		if (!this.inputValue.trim().equals(""))
			this.inputEdit.setText(this.inputValue);

		Utils.ShowSoftInput(this.getApplicationContext(), this.inputEdit);
		// Types 1 to 5 pick the keyboard and limits; any other value leaves the input settings
		// from the layout.
		switch (this.inputType) {
		case 1:// nickname
			this.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			break;

		case 2:// phone number
			this.inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			break;

		case 3: // email address
			this.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		case 4: // 身份证号码
			// Limits entry to 18 characters and uses NumericKeyListener in place of an input type.
			this.inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					18) });
			this.inputEdit.setKeyListener(new NumericKeyListener(this));
			break;
		case 5: // 密码
			this.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;

		default:

			break;
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Puts the cursor after any prefilled text.
		this.inputEdit.setSelection(this.inputEdit.length());
		this.inputEdit.requestFocus();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inputinterface);
		bindViews();
		bindListeners();
		initInput();

	}

	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog that is still showing from outliving the window of the
		// destroyed activity.
		if (this.progressDialog != null)
			progressDialog.dismiss();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (this.toast != null)
				this.toast.cancel();
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);

		}
		// Returns false in every case, so the key is reported as not consumed even after back is
		// handled.
		return false;
	}
}
