/*
 * Shows the details of one cash record taken entirely from intent extras: bank address, card and
 * user name stacked in one text view, plus the remark and creation time. onCreate finds the views,
 * fills them, then wires the back button; the back button and the back key both close the screen
 * with a left-to-right slide.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CashDetail extends InstonyActivity
{
	// declare UI variables
	private TextView remarkText;
	private TextView createTimeText;
	private TextView titleText;
	private Button backButton;
	private TextView cashContextText;
	
	// declare UI initialization function
	private void initViews()
	{
		remarkText = (TextView) findViewById(R.id.text2);
		createTimeText = (TextView) findViewById(R.id.createtime);
		cashContextText = (TextView) findViewById(R.id.cashcontext);
		titleText = (TextView) findViewById(R.id.title);
		backButton = (Button) findViewById(R.id.btnback);
		
	}
	
	// 绑定显示用的信息数据
	private void bindData()
	{
		// Assumes the launching intent carries extras; with none, getExtras returns null and this
		// throws during onCreate.
		Bundle bundle = getIntent().getExtras();
		String card = bundle.getString("card");
		String bankAddress = bundle.getString("bankAddress");
		String userName = bundle.getString("userName");
		String remark = bundle.getString("remark");
		String time = bundle.getString("createTime");
		
		titleText.setBackgroundColor(Color.rgb(0xff, 0xf5, 0xba));
		titleText.setTextColor(Color.rgb(0xd4, 0xa5, 0x6d));
		remarkText.setText(remark);
		createTimeText.setText(time);
		// An absent extra shows as the text null here, because string concatenation renders a null
		// reference that way.
		cashContextText.setText(bankAddress + "\n" + card + "\n" + userName);
	}
	
	// define Listeners
	private View.OnClickListener backClickListener = new CashDetailBackListener(this);
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
	}
	/**
	 * Finishes without starting another activity, so the screen below on the back stack returns.
	 */
	final void goBack()
	{
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	// Activity life cycle
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cash_detail);
		initViews();
		bindData();
		// Runs after initViews because it attaches to backButton.
		bindListeners();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) goBack();
		return false;
	}
}
