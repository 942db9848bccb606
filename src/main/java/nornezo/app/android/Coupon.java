/*
 * Screen where the user types a coupon code, which is displayed in capitals. The use button goes
 * to CouponSubmitListener and results arrive through CouponResultHandler; both are built with this
 * activity and can reach its package-visible members such as validateCode, codeInput and
 * progressDialog. Back and title clicks hide the keyboard and return to Main.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class Coupon extends InstonyActivity {
	
	private Button backButton;
	private TextView titleView;
	EditText codeInput;
	Button useButton;
	private ImageView backgroundView;

	ProgressDialog progressDialog;
	
	/* view listener */
	private View.OnClickListener backListener = new CouponBackListener(this);

	private View.OnClickListener useListener = new CouponSubmitListener(this);

	Handler handler = new CouponResultHandler(this);

	/**
	 * An empty or all-whitespace code shows a toast and gives false. Each message ends with a
	 * newline and the last character is cut off, so several messages would be joined by newlines
	 * without a trailing one.
	 */
	final boolean validateCode(String code) {

		boolean isValid = false;
		// 计算输入集合的合法性
		StringBuilder sbuilder = new StringBuilder();
		// 检查优惠码不能为空
		if (code.trim().length() < 1) {
			sbuilder.append(getText(R.string.couponcodenotify) + "\n");
		}
		if (sbuilder.length() > 0) {
			// 需要输入信息不完整
			Utils.GetToastView(this, sbuilder.subSequence(0, sbuilder.length() - 1).toString());
		} else {
			isValid = true;
		}

		return isValid;

	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btnback);
		titleView = (TextView) findViewById(R.id.tvtitle);
		codeInput = (EditText) findViewById(R.id.etcode);
		useButton = (Button) findViewById(R.id.btnuse);
		backgroundView = (ImageView) findViewById(R.id.imgbackground);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		titleView.setOnClickListener(backListener);
		useButton.setOnClickListener(useListener);
		// The transformation only changes how the text is shown; the text read from codeInput
		// keeps the case the user typed.
		codeInput.setTransformationMethod(new AllCapTransformationMethod(this));
	}

	private void loadBackground() {
		backgroundView.setImageBitmap(Utils.readBitmap(getApplicationContext(),
				R.drawable.background_4, 2));
	}

	/**
	 * Hides the soft keyboard before leaving, then opens Main and finishes.
	 */
	final void goBack() {
		// 隐藏输入面板
		Utils.HideSoftInput(getApplicationContext(), codeInput);
		
		Intent intent = new Intent();
		intent.setClass(Coupon.this, Main.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, which the no-title feature requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.coupon);

		initViews();
		bindListeners();
		loadBackground();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that may still be showing so it does not outlive the window.
		if (progressDialog != null){
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			goBack();

		return false;
	}

}
