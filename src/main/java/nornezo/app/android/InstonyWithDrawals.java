/*
 * Android screen for withdrawing cash to a bank card. It reads a "Remark" amount from the
 * launching Intent and turns it into a whole-number limit. If the limit leaves less than 20, the
 * submit button is greyed out and has no click listener. Listener and Handler helpers are each
 * built around this activity. Two loader Runnables run on new threads, and a card picked on
 * another screen comes back through onActivityResult, which refreshes the labels and reloads the
 * card list. Back returns to InstonyCash.
 */
package nornezo.app.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.data.BankCardInfo;
import nornezo.android.entities.CashCard;
import nornezo.android.tools.alert.VaccineDialog;
import nornezo.android.tools.pager.CardListAdapter;

public class InstonyWithDrawals extends InstonyActivity {

	/**
	 * maxAmount minus 20; a negative value means the limit is below 20, and both initAmount and
	 * onActivityResult then disable submission.
	 */
	private double spareAmount;

	TextView bankLabel;
	TextView usernameLabel;
	EditText amountInput;
	TextView alertText;
	Button submitButton;
	private Button backButton;
	private RelativeLayout loadingLayout;
	private ImageView loadingIcon;

	int maxAmount;
	/**
	 * Both lists are cleared in onActivityResult before loadCards runs again, so a reload does not
	 * add to old entries.
	 */
	List<BankCardInfo> records = new ArrayList<BankCardInfo>();
	List<CashCard> cashCards = new ArrayList<CashCard>();
	VaccineDialog alertDialog;
	ProgressDialog progressDialog;
	
	//上一个界面传来的数据
	String bank;
	String cardNumber;
	String username;
	String remark;
	String bankAddress;
	String province;
	String city;
	
	String balance;
	String fee;
	String extraInfo;
	
	// 共享数据获取字段
	private final String cashTag = "SHARE_CASH_TAG";
	String usernameKey = "SHARE_CASH_USERNAME";
	String cardNumKey = "SHARE_CASH_CARDNUM";
	String bankKey = "SHARE_CASH_BANK";
	String bankAddressKey = "SHARE_CASH_BANKADDRESS";
	String provinceKey = "SHARE_CASH_PROVINCE";
	String cityKey = "SHARE_CASH_CITY";

	CardListAdapter cardAdapter;

	private TextWatcher amountWatcher = new WithdrawAmountWatcher(
			InstonyWithDrawals.this);

	private View.OnTouchListener touchListener = new RegisterBankTouchListener(
			InstonyWithDrawals.this);

	Button.OnClickListener submitListener = new WithdrawSubmitListener(
			InstonyWithDrawals.this);

	/**
	 * 通过消息队列来实现多线程更新ui
	 */
	Handler submitHandler = new WithdrawResultHandler(InstonyWithDrawals.this);

	@SuppressLint("HandlerLeak")
	Handler loadingHandler = new CardListHandler(
			InstonyWithDrawals.this);

	@SuppressLint("HandlerLeak")
	Handler cardHandler = new CardTextHandler(
			InstonyWithDrawals.this);

	View.OnTouchListener editTouchListener = new CardPopupTouchListener(
			InstonyWithDrawals.this);

	@SuppressLint("HandlerLeak")
	Handler alertHandler = new NewCardHandler(
			InstonyWithDrawals.this);

	View.OnKeyListener keyListener = new BackKeyClearListener(
			InstonyWithDrawals.this);

	private void bindViews() {
		bankLabel = (TextView) findViewById(R.id.text2);
		usernameLabel = (TextView) findViewById(R.id.text3);
		amountInput = (EditText) findViewById(R.id.cashwidthet);
		alertText = (TextView) findViewById(R.id.alerttv);
		submitButton = (Button) findViewById(R.id.btnsubmit1);
		loadingLayout = (RelativeLayout) findViewById(R.id.rlloading);
		loadingIcon = (ImageView) findViewById(R.id.loading1);
		backButton = (Button) findViewById(R.id.btnback);
	}

	/**
	 * Views must be bound before this runs. Example: Remark "57.9" truncates to 57, giving a spare
	 * of 37, so the hint shows 57 and submit is enabled. Remark "15.0" gives 15 and a spare of -5,
	 * so submit is disabled and the input cannot take touch focus. Any exception, such as missing
	 * extras or unparsable text, is swallowed and leaves the hint and listener unchanged.
	 * loadAccountInfo still runs afterwards.
	 */
	private void initAmount() {
		try {
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// 计算可提现额度
			remark = extras.getString("Remark");
			maxAmount = (int)(Double.parseDouble(remark));
			spareAmount = maxAmount - 20;
			if (spareAmount >= 0) {
				amountInput.setHint("当前可提现最大金额" + maxAmount + "元");
				submitButton.setOnClickListener(submitListener);
			} else {
				amountInput.setHint("当前余额不足20元，不能提现");
				submitButton.setBackgroundResource(R.drawable.buttongreybg);
				submitButton.setOnClickListener(null);
				amountInput.setFocusableInTouchMode(false);
			}
		} catch (Exception e) {
		}
		loadAccountInfo();
	}

	private Button.OnClickListener backListener = new WithdrawClickListener(
			InstonyWithDrawals.this);

	private void bindListeners() {

		backButton.setOnClickListener(backListener);

		amountInput.addTextChangedListener(amountWatcher);
	}

	/**
	 * Each call starts a new, untracked thread running CashCardLoader.
	 */
	private void loadCards() {
		CashCardLoader cardLoader = new CashCardLoader(InstonyWithDrawals.this);
		Thread cardLoaderThread = new Thread(cardLoader);
		cardLoaderThread.start();
	}

	private void loadAccountInfo() {
		CashCardMessageLoader messageLoder = new CashCardMessageLoader(InstonyWithDrawals.this);
		Thread thread = new Thread(messageLoder);
		thread.start();
	}

	// 返回提现主界面
	final void goToCash() {
		Intent intent = new Intent();
		intent.setClass(InstonyWithDrawals.this, InstonyCash.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	// 回调获取修改后的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intentBack) {

		// Only result code 1 with non-null data is applied; any other result keeps the current
		// card and amount.
		if (resultCode == 1) {
			if (intentBack != null) {

				Bundle extras = intentBack.getExtras();

				// 回调数据
				username = extras.getString("user");
				cardNumber = extras.getString("card");
				bank = extras.getString("bank");
				bankAddress = extras.getString("bankAddress");
				province = extras.getString("province");
				city = extras.getString("city");
				remark = extras.getString("Remark");
				maxAmount = (int)(Double.parseDouble(remark));// 变成整数
				spareAmount = maxAmount - 20;
				if (spareAmount >= 0) {
					amountInput.setHint("当前可提现最大金额" + maxAmount + "元");
					submitButton.setOnClickListener(submitListener);
				} else {
					amountInput.setHint("当前余额不足20元，不能提现");
					submitButton.setOnClickListener(null);
					submitButton.setBackgroundResource(R.drawable.buttongreybg);
				}

				// Assumes a non-null card number. A non-empty one must have at least four
				// characters, because the label shows only the last four. For example, bank "B"
				// with card "6222001234" gives "B(1234)"; an empty number shows the new-card text
				// instead.
				int cardNumLen = cardNumber.length();

				if (cardNumLen > 0) {
					String newcard ="";
					// 设置修改后的数据
					newcard = new StringBuilder(String.valueOf(bank)).append("(")
									.append(cardNumber.substring(cardNumLen - 4,cardNumLen)).append(")")
									.toString();

					bankLabel.setText(newcard);
				} else {
					String newcard = "使用新卡提现";
					bankLabel.setText(newcard);
				}

				// 设置修改后的数据
				usernameLabel.setText(username);

				// 更新持卡人列表
				if (province != null && bank != null) {
					records.clear();
					cashCards.clear();
					loadCards();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除界面上方的应用名称
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cashwithdrawals);

		// Order matters: initAmount uses amountInput and submitButton, so bindViews must run
		// first.
		bindViews();
		initAmount();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press, not auto-repeats, navigates away. Returning false for every
		// key reports the event as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goToCash();
		}
		return false;
	}
}
