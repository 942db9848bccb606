/*
 * Runs the form for binding a bank card: it shows the account holder's name from the locally
 * stored member info, takes the card number, and fills the bank details from another activity's
 * result. Loading saved cards and saving the new one run on separate threads, in runnables that
 * receive this activity. onCreate finds the views, then loads the remark, the holder name and the
 * cards, then attaches the listeners. The card number, the bank fields, the remark and both lists
 * are package-visible, shared with the helper objects.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.data.BankCardInfo;
import nornezo.android.data.MemberInfo;
import nornezo.android.entities.CashCard;
import nornezo.android.tools.MarqueeTextView;
import nornezo.android.utils.Utils;

public class RegisterBank extends InstonyActivity {
	EditText cashNumberInput;

	MarqueeTextView bankSelectorText;

	TextView holderNameText;

	private Button submitButton;

	private Button backButton;
	
	Toast toast;

	String bankCode;

	String bankName;

	String bankBranchCode;

	String bankAddress;

	String province;

	String city;
	
	String remark;

	/**
	 * Starts as true for each new instance of the activity.
	 */
	boolean isFirstLoad = true;
	/**
	 * 开户行数据列表。
	 */
	List<BankCardInfo> bankList = new ArrayList<BankCardInfo>();
	/**
	 * 绑定银行卡数据列表。
	 */
	List<CashCard> cashCards = new ArrayList<CashCard>();
	/*
	 * 点击选择银行事件。
	 */
	private OnTouchListener selectBankTouchListener = new BankSelectTouchListener(this);    
    /*
	 * 点击确认事件。
	 */
    private OnClickListener submitClickListener = new BankCardSubmitListener(this);
    /*
	 * 点击返回按钮事件。
	 */
    private OnClickListener backClickListener = new BankActionClickListener(this);

	/**
	 * 初始化控件。
	 */
	private void initViews() {
		// Must follow setContentView; loadRemark writes into holderNameText, so this runs before
		// it.
		this.cashNumberInput = (EditText)findViewById(R.id.cashwidth);
		this.bankSelectorText = (MarqueeTextView)findViewById(R.id.selectbank);
		this.holderNameText = (TextView)findViewById(R.id.text2);
		this.backButton = (Button)findViewById(R.id.btnback);
		this.submitButton = (Button)findViewById(R.id.btnsubmit);
	}
	private void loadRemark() {
		try {
			// Without extras, getExtras() returns null and the call throws; the catch swallows it,
			// so remark stays null.
			this.remark = this.getIntent().getExtras().getString("Remark");
		} catch (Exception e) {
			
		}
		Utils u = new Utils();
		// Reads the member info stored on the device; the holder name is shown as stored and
		// cannot be edited on this screen.
		MemberInfo member = u.GetLocalMemberInfo(this.getApplicationContext());
		this.holderNameText.setText(member.name);
		this.loadCards();
	}
	/**
	 * 绑定事件。
	 */
	private void bindListeners() {
		this.bankSelectorText.setOnTouchListener(this.selectBankTouchListener);
		this.submitButton.setOnClickListener(this.submitClickListener);
		this.backButton.setOnClickListener(this.backClickListener);
	}
	/**
	 * 提交银行卡信息。
	 */
	final void submitBankCard() {
		// Each call starts a new thread, so the work in the runnable stays off the UI thread.
		Runnable saveRunnable = new CashCardSaveRunnable(this);
		Thread submitThread = new Thread(saveRunnable);
		submitThread.start();
	}
	/**
	 * 加载已保存银行卡。
	 */
	private void loadCards() {
		Runnable loadRunnable = new CashCardLoadRunnable(this);
		Thread loadThread = new Thread(loadRunnable);
		loadThread.start();
	}
	/**
	 * 退出当前页面。
	 */
	final void exitPage() {
		this.finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	/**
	 * 获取Activity返回数据。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
        // Only resultCode 1 with data is accepted, and it sets four fields: bankName, bankAddress,
        // province and city. bankCode and bankBranchCode are not set here, and the selector shows
        // the address rather than the bank name.
        if (resultCode == 1 && data != null) {
        	this.bankName = data.getExtras().getString("bank");
        	this.bankAddress = data.getExtras().getString("bankAddress");
        	this.province = data.getExtras().getString("province");
        	this.city = data.getExtras().getString("city");
        	this.bankSelectorText.setText(this.bankAddress);
        }
    }
	/**
	 * 当Activity第一次被创建时调用。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.inputbankcard);
		this.initViews();
		this.loadRemark();
		this.bindListeners();
	}
	/**
	 * 捕获物理键返回事件。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Key events are not consumed, and super is not called, so exitPage alone closes the
			// screen.
			exitPage();
			return false;
		}
		
		return false;
	}
}
