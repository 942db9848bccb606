/*
 * Confirms a coupon that has been accepted. The starting intent's extras supply the plan code,
 * coupon code and product name, and the screen shows the product name and a success message. Two
 * buttons hand off to purchase and claim listeners built with this activity. These listeners and
 * CouponCheckHandler can reach package-visible fields such as planCode, couponCode, isDone,
 * isLoading and progressDialog. Back and title clicks return to the Coupon entry screen rather
 * than Main.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import nornezo.android.utils.Utils;

public class CouponSuccess extends InstonyActivity {
	
	private Button backButton;
	private TextView titleView;
	private TextView productNameView;
	private TextView infoView;
	private Button insureButton;
	private Button insureCardButton;
	private ImageView backgroundView;
	/* data bean */
	private String productName;
	/**
	 * Not set in this class; only the listener and handler classes that receive this activity
	 * could fill it.
	 */
	String otherError;
	String planCode;
	String couponCode;
	boolean isDone;
	boolean isLoading;
	ProgressDialog progressDialog;
	
	/* view listener */
	private View.OnClickListener backListener = new CouponSuccessClickListener(this);

	private View.OnClickListener insureListener = new CouponSuccessBuyClickListener(this);

	Handler handler = new CouponCheckHandler(this);

	private View.OnClickListener insureCardListener = new CouponSuccessClaimClickListener(this);

	private void initViews() {
		backButton = (Button) findViewById(R.id.btnback);
		titleView = (TextView) findViewById(R.id.tvtitle);
		productNameView = (TextView) findViewById(R.id.tvproductname);
		infoView = (TextView) findViewById(R.id.tvinfo);
		insureButton = (Button) findViewById(R.id.btninsure);
		insureCardButton = (Button) findViewById(R.id.btninsurecard);
		backgroundView = (ImageView) findViewById(R.id.imgbackground);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		titleView.setOnClickListener(backListener);
		insureButton.setOnClickListener(insureListener);
		insureCardButton.setOnClickListener(insureCardListener);

	}

	/**
	 * Needs intent extras carrying a "code" string; without extras or without that key, a
	 * NullPointerException is thrown before any text is shown.
	 */
	private void loadResult() {

		backgroundView.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.background_5, 2));
		Bundle coupon = this.getIntent().getExtras();

		planCode = coupon.getString("plancode");
		// English locale rules keep the uppercasing the same on every device, so "ab1c" always
		// becomes "AB1C". The Coupon screen only shows the code in capitals, so this is where the
		// text itself is uppercased.
		couponCode = coupon.getString("code").toUpperCase(Locale.ENGLISH);
		productName = coupon.getString("productname");

		// The message reads that the coupon code was verified and can be viewed under the user's
		// insurance.
		infoView.setText("优惠码 " + couponCode + " 验证成功\n可在我的保险中查看");
		productNameView.setText(productName);
	}

	/**
	 * Returns to the code entry screen, so the user can enter another coupon.
	 */
	final void goBack() {
		Intent intent = new Intent();
		intent.setClass(CouponSuccess.this, Coupon.class);
		startActivity(intent);
		CouponSuccess.this.finish();
		CouponSuccess.this.overridePendingTransition(
				R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called before setContentView, which the no-title feature requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.couponsuccess);

		initViews();
		bindListeners();
		loadResult();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog a listener or handler may have left open.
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
