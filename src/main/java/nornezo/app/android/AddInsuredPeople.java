/*
 * Edits, creates or shows one insured person, with the mode set by the integer extra "type" read
 * in onCreate. Types 0 and 3 attach a text watcher to the document field and touch listeners to
 * all five fields. Type 2 turns the fields into labelled read-only text and the save button into a
 * delete button. Other values attach only the back and save listeners. fillFromIdCard derives
 * birthday and sex from an ID card number, validateForm checks the form and shows one toast
 * listing every problem, and onActivityResult copies returned text into the name or document
 * field.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nornezo.android.utils.Utils;

public class AddInsuredPeople extends InstonyActivity {
	
	EditText nameEdit,birthdayEdit,documentEdit,documentTypeEdit,sexEdit;
	private Button saveButton,backButton;
	private TextView titleView;
	
	private String personName,idType,gender,birthdayText,documentNumber;
	String personId;
	/**
	 * resultOk starts false in onCreate. In goBack it decides whether a type-3 caller receives
	 * RESULT_FIRST_USER.
	 */
	boolean formValid,resultOk,fromIdCard;
	Calendar calendar;
	
	/**
	 * Mode taken from the "type" extra: 0 and 3 are editable, 2 is a read-only detail view with
	 * delete, and goBack returns to the caller only for 3.
	 */
	int formType;
	ProgressDialog progressDialog;
	
	RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5;
	RelativeLayout popupLayout;
	Button confirmButton;
	FrameLayout maskLayout;
	Toast toast;
	PopupWindow popupWindow;
	View popupView;
	String popupText;
	
	private View.OnClickListener deleteListener = new AddInsuredPeopleDeleteListener(this);
	
	Handler saveHandler = new AddInsuredPeopleSaveHandler(this);
	
	private View.OnTouchListener nameTouchListener = new AddInsuredPeopleNameTouchListener(this);
	
	private View.OnTouchListener documentTouchListener = new AddInsuredPeopleDocumentTouchListener(this);

	private View.OnClickListener backListener = new AddInsuredPeopleBackListener(this);
	
	private View.OnClickListener saveListener = new AddInsuredPeopleSaveListener(this);
	
	Handler deleteHandler = new AddInsuredPeopleDeleteHandler(this);
	
	private TextWatcher documentTextWatcher = new AddInsuredPeopleDocumentTextWatcher(this);
	
	private View.OnTouchListener documentTypeTouchListener = new AddInsuredPeopleDocumentTypeTouchListener(this);
	
	View.OnTouchListener sexTouchListener = new AddInsuredPeopleSexTouchListener(this);
	
	View.OnKeyListener keyListener = new AddInsuredPeopleKeyListener(this);
	
	View.OnClickListener popupClickListener = new AddInsuredPeoplePopupClickListener(this);
	
	View.OnTouchListener birthdayTouchListener = new AddInsuredPeopleBirthdayTouchListener(this);
	
	/**
	 * Collects one message per failed check so the user sees every problem at once. The trailing
	 * newline is dropped before the toast. Document type and sex are read from their fields rather
	 * than passed in. For "身份证" the trimmed number must be 15 or 18 characters, so a 17-character
	 * entry fails. Returns true only when nothing was appended.
	 */
	boolean validateForm(String name,String documentNumber,String birthday) {
		boolean flag = false;
		StringBuilder sb = new StringBuilder();
		
		if (name.trim().equals("")) {
			sb.append(getText(R.string.suggust_insuredname) + "\n");
		}
		
		if (documentTypeEdit.getText().toString().trim().equals("")) {
			sb.append(getText(R.string.suggust_errordocumenttype) + "\n");
		}

		if (documentNumber.trim().equals("")) {
			sb.append(getText(R.string.suggust_documentNumber) + "\n");
		}

		if (documentTypeEdit.getText().toString().trim().equals("身份证")
				&& (documentNumber.trim().length() != 15 && documentNumber
						.trim().length() != 18)) {
			sb.append(getText(R.string.suggust_idcard) + "\n");
		}

		if (birthday.trim().equals("")) {
			sb.append(getText(R.string.suggust_birthday) + "\n");
		}else{
			// An unparsable birthday also lands here, because isDateOlderThan28Days returns false
			// on any exception.
			if(!isDateOlderThan28Days(birthday)){
				sb.append(getText(R.string.suggust_birthday28) + "\n");
			}
		}

		if (sexEdit.getText().toString().trim().equals("")) {
			sb.append(getText(R.string.suggust_sex) + "\n");
		}

		if (sb.length() > 0) {
			Utils.GetToastView(this,sb.subSequence(0, sb.length() - 1).toString());
		} else {
			flag = true;
		}

		return flag;
	}
	
	/**
	 * Counts whole days by dividing both epoch millisecond values by the 86,400,000 ms in a day
	 * before subtracting. A birthday on epoch day N passes from day N + 28 onward and fails on day
	 * N + 27. The text must match the yyyy年MM月dd日 pattern that fillFromIdCard writes. A parse
	 * failure or any other exception gives false.
	 */
	private boolean isDateOlderThan28Days(String birthday) {
		boolean result = false;
		try {
			Date nowDate = Utils.getCurrentMobileDate();
			Date someDate = new SimpleDateFormat("yyyy年MM月dd日",
					Locale.getDefault()).parse(birthday);
			long nd = 1000 * 24 * 60 * 60;
			if ((nowDate.getTime() / nd - someDate.getTime() / nd) >= 28) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	private void initViews() {
		maskLayout = (FrameLayout) findViewById(R.id.fl1);
		// The mask starts hidden, and hidePopup hides it again.
		maskLayout.setVisibility(View.GONE);

		backButton = (Button) findViewById(R.id.btnback);
		saveButton = (Button) findViewById(R.id.btnsave);
		nameEdit = (EditText) findViewById(R.id.txttrueName);
		birthdayEdit = (EditText) findViewById(R.id.txtbirthday);
		documentEdit = (EditText) findViewById(R.id.txtdocument);
		documentTypeEdit = (EditText) findViewById(R.id.txtdocumenttype);
		sexEdit = (EditText) findViewById(R.id.txtsex);
		
	}

	/**
	 * Also looks up titleView, which the type-2 branch of onCreate later sets. So this method must
	 * run before that branch and after formType has been read.
	 */
	private void bindClickListeners() {
		titleView = (TextView) findViewById(R.id.tvtitle);
		
		backButton.setOnClickListener(backListener);
		saveButton.setOnClickListener(saveListener);
		
		if(formType==0||formType==3){
			documentEdit.addTextChangedListener(documentTextWatcher);
			birthdayEdit.setOnTouchListener(birthdayTouchListener);
			documentTypeEdit.setOnTouchListener(documentTypeTouchListener);
			sexEdit.setOnTouchListener(sexTouchListener);
			nameEdit.setOnTouchListener(nameTouchListener);
			documentEdit.setOnTouchListener(documentTouchListener);
		}
			
	}

	/**
	 * Cancels any pending toast first so that validation messages do not linger over the next
	 * screen. Type 3 returns to its caller and sets RESULT_FIRST_USER only when resultOk is true;
	 * otherwise no result is set here. Every other type opens InsurancePeopleList explicitly.
	 */
	final void goBack() {
		if (toast != null) {
			toast.cancel();
		}
		if (formType == 3) {
			if (resultOk) {
				setResult(Activity.RESULT_FIRST_USER);
			}
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			Intent i = new Intent();
			i.setClass(this, InsurancePeopleList.class);
			startActivity(i);
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		}	
	}

	/**
	 * Acts only when the document type text is exactly "身份证"; other types leave birthday and sex
	 * untouched. For an ID card, the birth date and the sex digit sit at fixed positions in the
	 * number.
	 */
	final void fillFromIdCard() {
		if (documentTypeEdit.getText().toString().equals("身份证")) {
			if (documentEdit.getText().toString().trim().length() == 15) {
				// For 15 digits, indexes 6-7, 8-9 and 10-11 hold a two-digit year, month and day,
				// and the year gets "19" prefixed. For example, characters "900307" give
				// 1990年03月07日.
				String str = documentEdit.getText().toString().substring(6);
				String geg = documentEdit.getText().toString().substring(8);
				String s3 = documentEdit.getText().toString().substring(10);

				// The date is written only if it is a real calendar date; otherwise the birthday
				// field is cleared. calendar is moved to the derived date as well.
				if (Utils.isDate("19" + str.substring(0, 2) + "-"
						+ geg.substring(0, 2) + "-" + s3.substring(0, 2))) {
					birthdayEdit.setText("19" + str.substring(0, 2) + "年"
							+ geg.substring(0, 2) + "月" + s3.substring(0, 2)
							+ "日");
					birthdayEdit.setTextColor(Color.BLACK);
					calendar.setTime(Utils.StringToDate(birthdayEdit.getText()
									.toString()));
				} else {
					birthdayEdit.setText("");
				}

				// Index 14 is the sex digit: even means female (女) and odd means male (男). A
				// non-digit leaves the sex field as it was.
				String genderDigit = documentEdit.getText().toString().substring(14);

				if (Utils.IsNumber(genderDigit.substring(0, 1))) {
					if (Integer.parseInt(genderDigit.substring(0, 1)) % 2 == 0) {
						sexEdit.setText("女");
					} else {
						sexEdit.setText("男");
					}
				}

			} else if (documentEdit.getText().toString().trim().length() == 18) {
				// For 18 digits, indexes 6-9 hold the year, 10-11 the month and 12-13 the day.
				// Index 16 holds the sex digit, judged by the same parity rule.
				String str = documentEdit.getText().toString().substring(6);
				String geg = documentEdit.getText().toString().substring(10);
				String s3 = documentEdit.getText().toString().substring(12);

				if (Utils.isDate(str.substring(0, 4) + "-" + geg.substring(0, 2) + "-" + s3.substring(0, 2))) {
					birthdayEdit.setText(str.substring(0, 4) + "年"
							+ geg.substring(0, 2) + "月" + s3.substring(0, 2)
							+ "日");
					birthdayEdit.setTextColor(Color.BLACK);
					calendar.setTime(Utils.StringToDate(birthdayEdit.getText()
									.toString()));
				} else {
					birthdayEdit.setText("");
				}

				String genderDigit = documentEdit.getText().toString().substring(16);

				if (Utils.IsNumber(genderDigit.substring(0, 1))) {
					if (Integer.parseInt(genderDigit.substring(0, 1)) % 2 == 0) {
						sexEdit.setText("女");
					} else {
						sexEdit.setText("男");
					}
				}
			} else {
				// Any other length, such as a partly typed 17-digit entry, clears the birthday but
				// keeps the sex.
				birthdayEdit.setText("");
			}
		}
	}

	/**
	 * Requires popupWindow to exist already. After dismissing it, the mask layout is hidden again.
	 */
	final void hidePopup() {
		popupWindow.dismiss();
		maskLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results without data are ignored. Code 0 fills the name field and RESULT_FIRST_USER + 1
		// (2) fills the document field from the "inputvalue" extra. Other codes change nothing.
		if(data!=null){
			Bundle bundle = data.getExtras();
			String inputvalue = bundle.getString("inputvalue");
			switch (resultCode) {
			case 0:
				nameEdit.setText(inputvalue);
				break;
			case Activity.RESULT_FIRST_USER + 1:
				documentEdit.setText(inputvalue);
				break;
			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addinsuredpeople);
		initViews();
		// The launching intent must carry extras. "type" must be read before bindClickListeners,
		// which picks listeners based on it.
		Bundle bundle = getIntent().getExtras();
		resultOk = false;
		formType = bundle.getInt("type");
		bindClickListeners();

		calendar = Calendar.getInstance();
		Date date = Utils.getCurrentMobileDate();
		calendar.setTime(date);

		// Detail mode: the save button becomes a red delete button, click listeners and field
		// icons are cleared, and each field shows a label followed by the passed value.
		if (formType == 2) {
			titleView.setText(getResources().getText(R.string.InsurancePeopleDetail));
			saveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonredbg));
			saveButton.setText(getResources().getText(R.string.DEL));
			saveButton.setOnClickListener(deleteListener);
			
			personId = bundle.getString("id");

			personName = bundle.getString("name");
			gender = bundle.getString("gender");
			birthdayText = bundle.getString("birthday");
			idType = bundle.getString("idtp");
			documentNumber = bundle.getString("documentnumber");

			nameEdit.setOnClickListener(null);
			documentTypeEdit.setOnClickListener(null);
			documentEdit.setOnClickListener(null);
			sexEdit.setOnClickListener(null);
			birthdayEdit.setOnClickListener(null);
			
			nameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			documentTypeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			documentEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

			nameEdit.setText("被保人姓名: " + personName);
			documentEdit.setText("证件号码: " + documentNumber);
			birthdayEdit.setText("出生日期: " + birthdayText);
			// Any gender other than "M" displays as female, and any id type other than "I" or "P"
			// displays as other.
			if (gender.equals("M")) {
				sexEdit.setText("性别: 男");
			} else {
				sexEdit.setText("性别: 女");
			}

			if (idType.equals("I")) {
				documentTypeEdit.setText("证件类型: 身份证");
			} else if (idType.equals("P")) {
				documentTypeEdit.setText("证件类型: 护照");
			} else {
				documentTypeEdit.setText("证件类型: 其他");
			}

		}
	}

	/**
	 * Dismissing the progress dialog here keeps it from outliving the activity's window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(progressDialog!=null){
			progressDialog.dismiss();
		}	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

}
