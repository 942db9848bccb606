/*
 * Shows the outcome of an insurance order and decides what leaving the screen reports back.
 * readExtras reads an order result passed as orderJson; when that extra is empty, it instead posts
 * the policy code to the server and hands the reply to PolicyResponseCallback. The value it leaves
 * in orderStatus ("true", "false" or "buy") is what finishWithResult acts on. Because readExtras
 * writes into views, onCreate binds views first.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

public class DynamicInsuranceSuccess extends InstonyActivity {

	TextView titleView;
	private Button backButton;
	private String showType;
	private Button closeButton;
	private Button insuranceCardButton;
	private String planCode;
	Button mainButton;
	private TextView robImageView;
	TextView infoView1;
	TextView infoView2;
	private String orderStatus;
	Handler messageHandler = new DynamicInsuranceSuccessResultHandler(this);

	private View.OnClickListener cardClickListener = new ResultOkClickListener(this);

	private View.OnClickListener mainClickListener =  new ResultReturnClickListener(this);
	View.OnClickListener exitClickListener = new ResultFailClickListener(this);
	private View.OnClickListener backClickListener = new DynamicInsuranceSuccessBackClickListener(this);

	/**
	 * 读取Extras
	 * 
	 */
	private void readExtras() {
		// "false" is the value kept when parsing throws before Status is read.
		orderStatus = "false";
		// 取到数据
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		planCode = bundle.getString("plancode");

		showType = bundle.getString("showtype");
		String orderJson = bundle.getString("orderJson");
		// orderJson must be present, since a null extra would fail this equals call.
		if (!orderJson.equals("")) {
			try {
				JSONObject json = new JSONObject(orderJson);
				orderStatus = json.getString("Status");
				// The success path records the event with planCode as its value and a count of 1.
				if (orderStatus.equals("true")) {
					HashMap<String, String> eventValues = new HashMap<String, String>();
					eventValues.put("QuanCard_Use_Success", planCode);
					Utils.onEvent(getApplicationContext(),
							"QuanCard_Use_Success", eventValues, 1L);


					// INS, PA and TB match anywhere in planCode, but RBC matches only as the whole
					// code. For example, "PA10" selects the inssuccess text.
					if (planCode.contains("INS") || planCode.contains("PA")
							|| planCode.contains("TB")
							|| planCode.equals("RBC")) {
						this.titleView.setText(getResources().getText(R.string.inssuccess));
						infoView1.setText(getResources().getText(R.string.inssuccess));

					} else {
						this.titleView.setText(getResources().getText(R.string.insurancesuccess));
						infoView1.setText(getResources().getText(R.string.insurancesuccess));
					}
					// Literal backslash-n pairs in Message become real line breaks, so "a\\nb"
					// shows on two lines.
					infoView2.setText(json.getString("Message")
							.replace("\\n", "\n"));
				} else {

					if (planCode.contains("INS") || planCode.contains("PA")
							|| planCode.contains("TB") || planCode.contains("RBC")) {
						this.titleView.setText(getResources().getText(R.string.inserror));
					} else {
						this.titleView.setText(getResources().getText(R.string.insuranceerror));
					}

					robImageView.setBackgroundResource(R.drawable.icon_warning);
					infoView1.setText("出错了哦");
					infoView1.setTextColor(Color.parseColor("#FF9900"));
					infoView2.setText(json.getString("Message")
							.replace("\\n", "\n"));
				}
			} catch (Exception e) {
			}
		} else {
			// "buy" marks the purchase path, which finishWithResult turns into a jump to Main.
			orderStatus = "buy";
			String policyNo = bundle.getString("policycode");
			String localToken = Utils.getLocalToken(getApplicationContext());
			OkHttpManager.getOkHttpManager(getApplicationContext());
			// The form carries the local token, os=android and policyCode. enqueue runs the
			// request asynchronously, so readExtras returns before any reply arrives.
			RequestBody body = new FormEncodingBuilder().add("token", localToken).add("os", "android").add("policyCode", policyNo).build();
			Request builder = new Request.Builder().url(Parameters.getHttpClientUrl()+ "/data/store/getPolicyByPolicyCode").post(body).build();
			OkHttpManager.getOkHttpManager(getApplicationContext()).OkHttpNewCall(builder).enqueue(new PolicyResponseCallback(this));
		}

	}

	/**
	 * 初始化控件
	 */
	private void bindViews() {

		titleView = (TextView) findViewById(R.id.tvtitle);
		backButton = (Button) findViewById(R.id.btnback);
		closeButton = (Button) findViewById(R.id.btnclose);
		insuranceCardButton = (Button) findViewById(R.id.btninsuracecard);
		mainButton = (Button) findViewById(R.id.btnmain);
		robImageView = (TextView) findViewById(R.id.tvrobimage);
		infoView1 = (TextView) findViewById(R.id.tvrobinfo1);
		infoView2 = (TextView) findViewById(R.id.tvrobinfo2);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		insuranceCardButton.setOnClickListener(cardClickListener);
		mainButton.setOnClickListener(mainClickListener);
		backButton.setOnClickListener(backClickListener);		
		// The back and close buttons share one listener, so both leave the screen the same way.
		closeButton.setOnClickListener(backClickListener);
	}



	/**
	 * 完成并带结果返回
	 */
	final void finishWithResult() {
		// "true" sets result code 1 for the caller, "buy" starts Main before finishing, and
		// "false" finishes without setting a result.
		if (orderStatus.equals("true")) {
			setResult(1);
		} else if (orderStatus.equals("buy")) {
			Intent intent = new Intent();
			intent.setClass(this, Main.class);
			startActivity(intent);

		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dynamicinsurancesuccess);

		bindViews();
		bindListeners();
		readExtras();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key-down finishes the screen; repeat events from a held key are
		// ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.finishWithResult();
		}
		return false;
	}
}
