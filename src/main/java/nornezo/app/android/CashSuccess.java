/*
 * Confirmation screen for a cash withdrawal: bindData reads the account holder, bank, card number,
 * remark and address fields from intent extras and shows the bank with the card's last four
 * digits, the remark as a yuan amount and the holder's name. The back button and the back key both
 * go to InstonyCash through goToCashHome, while the submit button is handled by
 * CashSuccessSubmitListener.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CashSuccess extends InstonyActivity
{
	// declare instance variables
	private String userName;
	private String bankName;
	private String cardNumber;
	private String remark;
	private String bankAddress;
	@SuppressWarnings("unused")
	private String province;
	@SuppressWarnings("unused")
	private String city;
	private ProgressDialog progressDialog;
	
	// declare UI variables
	private TextView bankText;
	private TextView cashCountText;
	private TextView bankUserText;
	private Button backButton;
	private Button submitButton;
		
	// 初始化用户界面组件
	private void initViews()
	{
		bankText = (TextView) findViewById(R.id.bank);
		cashCountText = (TextView) findViewById(R.id.cashcount);
		bankUserText = (TextView) findViewById(R.id.bankuser);
		backButton = (Button) findViewById(R.id.btnback);
		submitButton = (Button) findViewById(R.id.btnsubmit);
	}
	// 获取银行卡信息，显示到用户界面
	private void bindData()
	{
		// Extras are required; a missing bundle or card number makes bindData throw inside
		// onCreate.
		Bundle bundle = getIntent().getExtras();
		userName = bundle.getString("userName");
		bankName = bundle.getString("bank");
		bankAddress = bundle.getString("bankAddress");
		cardNumber = bundle.getString("cardNum");
		remark = bundle.getString("remark");
		province = bundle.getString("province");
		city = bundle.getString("city");
		
		// The card number needs at least four characters, or substring throws; "12345678" shows as
		// the bank name, the tail label and "5678".
		int len = cardNumber.length();
		String bankandnumber = bankName + "  尾号   " + cardNumber.substring(len - 4, len);
		bankText.setText(bankandnumber);
		// The remark is treated as a whole amount with ".00" appended, so "200" shows as ￥200.00.
		cashCountText.setText("￥" +remark+".00");
		bankUserText.setText(userName);
	}
	
	// define OnClickedLsitener
	private View.OnClickListener submitClickListener = new CashSuccessSubmitListener(this);
	private View.OnClickListener backClickListener = new CashSuccessBackListener(this);
	
	// 绑定控件事件监听器
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(submitClickListener);
	}
	// 返回提现主界面
	final void goToCashHome()
	{
		// A showing dialog is dismissed before finish so it does not outlive this activity's
		// window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(CashSuccess.this, InstonyCash.class);
		
		startActivity(intent);
		finish();
		// The slide runs right-to-left here, opposite to the other screens' back transitions.
		overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);	// 动画过渡
	}
	
	// Activity life cycle
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cashsusscess);
		initViews();
		bindData();
		bindListeners();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) goToCashHome();
		return false;
	}
}
