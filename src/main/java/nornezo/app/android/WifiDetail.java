/*
 * Activity that shows a read-only detail page for a Wi-Fi rental record. onCreate sets the layout,
 * then runs findView, init and setListener in that order, because init and setListener use the
 * views that findView looks up. init reads the record from the intent extras and builds eight
 * label/value rows into ll1. Both the back button and the Back key close the page through
 * closeActivity, which finishes with a left-to-right slide.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import nornezo.android.tools.CustomerScrollView;

public class WifiDetail extends InstonyActivity {
	private CustomerScrollView scrollView;
	private LinearLayout ll1;
	private TextView title;
	private Button btnback;
	/**
	 * Created when the activity is constructed, with a reference to this activity, and attached to
	 * btnback in setListener.
	 */
	private View.OnClickListener btnClick = new DetailClickListener(this);

	private void findView() {
		scrollView = (CustomerScrollView) findViewById(R.id.sv1);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		title = (TextView) findViewById(R.id.title);
		btnback = (Button) findViewById(R.id.btnback);
	}

	private void init() {
		Intent intent = this.getIntent();
		// Extras must be present, because getString is called on them with no null check. A
		// missing key gives null, and TextView shows a null value as an empty row.
		Bundle extras = intent.getExtras();
		String sportarea = extras.getString("sportarea");
		String getplace = extras.getString("getplace");
		String getdate = extras.getString("getdate");
		String returndate = extras.getString("returndate");
		String password = extras.getString("password");
		String mobile = extras.getString("mobile");
		// The title gets fixed colours: a light yellow background (255, 245, 186) with brown text
		// (212, 165, 109).
		title.setBackgroundColor(Color.rgb(255, 245, 186));
		title.setTextColor(Color.rgb(212, 165, 109));
		// ll1 is cleared first, so running init again rebuilds the rows instead of adding a second
		// set.
		ll1.removeAllViews();
		// Each row is a fresh wifi_base_item with no parent, where text1 holds the label and text2
		// the value. Rows appear in the order they are added, for example the area row first and
		// the pickup address last.
		View view1 = View.inflate(this, R.layout.wifi_base_item, null);
		TextView item1_1 = (TextView) view1.findViewById(R.id.text1);
		TextView item1_2 = (TextView) view1.findViewById(R.id.text2);
		item1_1.setText("WI-FI使用地区");
		item1_2.setText(sportarea);
		ll1.addView(view1);

		View view2 = View.inflate(this, R.layout.wifi_base_item, null);
		TextView item2_1 = (TextView) view2.findViewById(R.id.text1);
		TextView item2_2 = (TextView) view2.findViewById(R.id.text2);
		item2_1.setText("WI-FI领取密码");
		item2_2.setText(password);
		ll1.addView(view2);

		View view3 = View.inflate(this, R.layout.wifi_base_item, null);
		TextView item3_1 = (TextView) view3.findViewById(R.id.text1);
		TextView item3_2 = (TextView) view3.findViewById(R.id.text2);
		item3_1.setText("取件日期");
		item3_2.setText(getdate);
		ll1.addView(view3);

		View view4 = View.inflate(this, R.layout.wifi_base_item, null);
		TextView item4_1 = (TextView) view4.findViewById(R.id.text1);
		TextView item4_2 = (TextView) view4.findViewById(R.id.text2);
		item4_1.setText("归还日期");
		item4_2.setText(returndate);
		ll1.addView(view4);

		View view5 = View.inflate(this, R.layout.wifi_base_item, null);
		TextView item5_1 = (TextView) view5.findViewById(R.id.text1);
		TextView item5_2 = (TextView) view5.findViewById(R.id.text2);
		item5_1.setText("联系手机");
		item5_2.setText(mobile);
		ll1.addView(view5);

		View view6 = View.inflate(this, R.layout.wifi_base_item, null);
		TextView item6_1 = (TextView) view6.findViewById(R.id.text1);
		TextView item6_2 = (TextView) view6.findViewById(R.id.text2);
		item6_1.setText("押金金额");
		// The deposit amount and deposit status are fixed text, not read from the extras.
		item6_2.setText("500元");
		ll1.addView(view6);

		View view7 = View.inflate(this, R.layout.wifi_base_item, null);
		TextView item7_1 = (TextView) view7.findViewById(R.id.text1);
		TextView item7_2 = (TextView) view7.findViewById(R.id.text2);
		item7_1.setText("押金状态");
		item7_2.setText("已支付");
		ll1.addView(view7);

		View view8 = View.inflate(this, R.layout.wifi_base_item, null);
		TextView item8_1 = (TextView) view8.findViewById(R.id.text1);
		TextView item8_2 = (TextView) view8.findViewById(R.id.text2);
		// Only the pickup address row allows multiple lines, so a long address wraps instead of
		// being held to one line.
		item8_2.setSingleLine(false);
		item8_1.setText("取件地址");
		item8_2.setText(getplace);
		ll1.addView(view8);

	}

	private void setListener() {
		btnback.setOnClickListener(btnClick);
	}

	final void closeActivity() {
		// The in-from-left, out-to-right pair reverses the right-to-left slide that the other
		// screens use when opening.
		WifiDetail.this.finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.wifi_detail);
		this.findView();
		this.init();
		this.setListener();
	}

	/**
	 * 监听返回按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring a repeat count of 0 means a held Back key triggers closeActivity only once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			closeActivity();
		}
		// Returns false for every key without calling super.onKeyDown, so no key is reported as
		// handled here.
		return false;
	}

}
