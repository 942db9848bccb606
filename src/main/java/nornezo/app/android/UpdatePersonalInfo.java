/*
 * Lets a member edit identity details in a form prefilled from the locally stored MemberInfo, and
 * derives birthday and gender from an ID-card number. onCreate binds views and touch listeners,
 * then fillMemberInfo fills the fields and detaches listeners to lock fields that must not change.
 * Text entered on separate input screens comes back through onActivityResult, where the result
 * code picks the field. Saving runs validateInput, shows a progress dialog that cannot be
 * cancelled and starts UpdatePersonalInfoRunnable on a new thread. birthCalendar is shared state
 * that fillMemberInfo and parseIdCard move to the current birthday.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nornezo.android.data.MemberInfo;
import nornezo.android.utils.Utils;

public class UpdatePersonalInfo extends InstonyActivity {
    RadioButton radioIdCard;
    RadioButton radioPassport;
    RadioButton radioOther;
    RadioButton radioMale;
    RadioButton radioFemale;
    Typeface typeface;
    Toast toast;
    private RelativeLayout titleLayout;
    RelativeLayout popupLayout;
    Button backButton;
    private Button saveButton;
    EditText trueNameEdit, phoneEdit, emailEdit, mailingAddressEdit,
            documentNumberEdit, birthdayEdit, documentTypeEdit, sexEdit;
    ProgressDialog progressDialog; // 等待请稍等
    String otherError;
    private String showType;
    // PopupWindow
    PopupWindow popupWindow;
    View popupView;
    FrameLayout popupFrame;
    Button selectButton;
    /**
     * Each listener is built with this activity; fillMemberInfo detaches several of them with
     * setOnTouchListener(null) to make fields read-only.
     */
    private View.OnTouchListener trueNameTouchListener = new NameInputTouchListener(this);
    private View.OnTouchListener phoneTouchListener = new PhoneInputTouchListener(this);
    private View.OnTouchListener documentTouchListener = new DocumentNumberTouchListener(this);
    private View.OnTouchListener emailTouchListener = new EmailInputTouchListener(this);
    private View.OnTouchListener mailingAddressTouchListener = new AddressInputTouchListener(this);
    private View.OnClickListener saveClickListener = new UpdateSubmitClickListener(this);
    Handler messageHandler = new UpdateResultHandler(this);
    private TextWatcher documentTextWatcher = new DocumentNumberWatcher(this);
    private View.OnTouchListener documentTypeTouchListener = new DocumentTypePopupTouchListener(this);
    View.OnTouchListener sexTouchListener = new GenderPopupTouchListener(this);
    View.OnKeyListener popupKeyListener = new UpdatePersonalInfoPopupKeyListener(this);
    View.OnClickListener popupSelectListener = new PopupSelectClickListener(this);
    View.OnTouchListener birthdayTouchListener = new BirthDatePickerTouchListener(this);
    // 日历类型
    Calendar birthCalendar;
    boolean isNetError, sendSuccess;
    private View.OnClickListener backClickListener = new UpdateInfoBackClickListener(this);

    // 绑定控件
    private void bindViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl3);
        popupFrame = (FrameLayout) findViewById(R.id.fl1);
        // The popup frame starts hidden, and dismissPopup hides it again.
        popupFrame.setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.btnback);
        saveButton = (Button) findViewById(R.id.btnsave);
        trueNameEdit = (EditText) findViewById(R.id.txttrueName);
        emailEdit = (EditText) findViewById(R.id.txtEmailAddress);
        phoneEdit = (EditText) findViewById(R.id.txtPhone);
        birthdayEdit = (EditText) findViewById(R.id.txtbirthday);
        documentNumberEdit = (EditText) findViewById(R.id.txtdocument);
        documentTypeEdit = (EditText) findViewById(R.id.txtdocumenttype);
        sexEdit = (EditText) findViewById(R.id.txtsex);
        mailingAddressEdit = (EditText) findViewById(R.id.txtmailingaddress);
    }

    // 监听事件绑定
    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        saveButton.setOnClickListener(saveClickListener);
        documentNumberEdit.addTextChangedListener(documentTextWatcher);
        birthdayEdit.setOnTouchListener(birthdayTouchListener);
        documentTypeEdit.setOnTouchListener(documentTypeTouchListener);
        sexEdit.setOnTouchListener(sexTouchListener);
        trueNameEdit.setOnTouchListener(trueNameTouchListener);
        phoneEdit.setOnTouchListener(phoneTouchListener);
        emailEdit.setOnTouchListener(emailTouchListener);
        mailingAddressEdit.setOnTouchListener(mailingAddressTouchListener);
        documentNumberEdit.setOnTouchListener(documentTouchListener);
    }

    // 将数据粘贴到数据域中
    private void fillMemberInfo() {
        // The calendar starts at the phone's current date and moves to the stored birthday only if
        // that date parses.
        birthCalendar = Calendar.getInstance();
        Date mobileDate = Utils.getCurrentMobileDate();
        birthCalendar.setTime(mobileDate);
        // showtype decides where goBack returns; getExtras() needs the starting Intent to carry
        // extras.
        showType = getIntent().getExtras().getString("showtype");
        MemberInfo memberInfo = new Utils().GetLocalMemberInfo(getApplicationContext());
        // The type picker is detached in every case, and both branches below leave the text as
        // 身份证, so only ID cards can be entered here.
        documentTypeEdit.setOnTouchListener(null);
        documentTypeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // A stored ID card keeps its number and locks birthday and sex, which are derived from it.
        // Any other stored type is replaced by an empty ID card, and clearing memberInfo.idNumber
        // keeps the lock block further down from running.
        if (memberInfo.idType.equals("身份证")) {
            documentTypeEdit.setText(memberInfo.idType);
            birthdayEdit.setOnTouchListener(null);
            sexEdit.setOnTouchListener(null);
            birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            documentNumberEdit.setText(memberInfo.idNumber);
        } else {
            documentTypeEdit.setText("身份证");
            documentNumberEdit.setText("");
            memberInfo.idNumber = "";
        }
        trueNameEdit.setText(memberInfo.name);
        sexEdit.setText(memberInfo.gender);
        phoneEdit.setText(memberInfo.mobile);
        birthdayEdit.setText(memberInfo.birthday);
        mailingAddressEdit.setText(memberInfo.mailingAddress);
        emailEdit.setText(memberInfo.email);
        // Phone is disabled and email hidden whatever the stored data, so neither can be edited
        // here.
        phoneEdit.setEnabled(false); // 电话不可修改
        phoneEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        emailEdit.setVisibility(View.GONE);
        // Birthdays use the yyyy年MM月dd日 pattern, the same one parseIdCard writes and
        // isValidBirthday reads; if parsing fails, the calendar stays at today.
        if (!memberInfo.birthday.equals("")) {
            try {
                Date date = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                        .parse(memberInfo.birthday);
                birthCalendar.setTime(date);
                birthdayEdit.setTextColor(Color.BLACK);
            } catch (Exception ex) {
            }

        }

        if (!memberInfo.name.equals("")) { // 如果真实姓名不是空的，就不用再输入了
            trueNameEdit.setOnTouchListener(null);
            trueNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // With a stored number, every field derived from the ID is locked and titleLayout is
        // hidden.
        if (!memberInfo.idNumber.equals("")) { // 如果证件号码有数字，不能再改动了
            documentTypeEdit.setOnTouchListener(null);
            documentTypeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            documentNumberEdit.setOnTouchListener(null);
            documentNumberEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            birthdayEdit.setOnTouchListener(null);
            birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sexEdit.setOnTouchListener(null);
            sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleLayout.setVisibility(View.GONE);
        }
    }

    // 根据身份证号判断出生日期和性别
    final void parseIdCard() {
        if (documentTypeEdit.getText().toString().equals("身份证")) {
            // A 15-character number holds a two-digit year at positions 6–7, which gets the prefix
            // 19, the month at 8–9, the day at 10–11 and the gender digit at 14. For
            // 123456900101123 the birthday becomes 1990年01月01日, and digit 3 is odd, giving 男.
            if (documentNumberEdit.getText().toString().trim().length() == 15) {
                String str = documentNumberEdit.getText().toString()
                        .substring(6);
                String monthPart = documentNumberEdit.getText().toString()
                        .substring(8);
                String dayPart = documentNumberEdit.getText().toString()
                        .substring(10);
                // Utils.isDate checks the yyyy-MM-dd form. If that check fails the birthday is
                // cleared, but the gender is still set from its digit.
                if (Utils.isDate("19" + str.substring(0, 2) + "-"
                        + monthPart.substring(0, 2) + "-" + dayPart.substring(0, 2))) {
                    birthdayEdit.setText("19" + str.substring(0, 2) + "年"
                            + monthPart.substring(0, 2) + "月"
                            + dayPart.substring(0, 2) + "日");
                    birthdayEdit.setTextColor(Color.BLACK);
                    birthCalendar.setTime(Utils.StringToDate(birthdayEdit
                            .getText().toString()));
                } else {
                    birthdayEdit.setText("");
                }
                str = documentNumberEdit.getText().toString().substring(14);
                // Even gender digits mean 女 and odd ones 男; a non-digit leaves sexEdit unchanged.
                if (Utils.IsNumber(str.substring(0, 1))) {
                    if ((Integer.parseInt(str.substring(0, 1))) % 2 == 0) {
                        sexEdit.setText("女");
                    } else {
                        sexEdit.setText("男");
                    }
                }
            } else if (documentNumberEdit.getText().toString().trim().length() == 18) {
                String str0 = documentNumberEdit.getText().toString()
                        .substring(6);
                String monthPart = documentNumberEdit.getText().toString()
                        .substring(10);
                String dayPart = documentNumberEdit.getText().toString()
                        .substring(12);
                if (Utils.isDate(str0.substring(0, 4) + "-"
                        + monthPart.substring(0, 2) + "-" + dayPart.substring(0, 2))) {
                    birthdayEdit.setText(str0.substring(0, 4) + "年"
                            + monthPart.substring(0, 2) + "月"
                            + dayPart.substring(0, 2) + "日");
                    birthdayEdit.setTextColor(Color.BLACK);
                    birthCalendar.setTime(Utils.StringToDate(birthdayEdit
                            .getText().toString()));
                } else {
                    birthdayEdit.setText("");
                }
                str0 = documentNumberEdit.getText().toString().substring(16);
                if (Utils.IsNumber(str0.substring(0, 1))) {
                    if ((Integer.parseInt(str0.substring(0, 1))) % 2 == 0) {
                        sexEdit.setText("女");
                    } else {
                        sexEdit.setText("男");
                    }
                }

            } else {
                birthdayEdit.setText(""); // 如果位数不对就把生日置空
            }
        }
    }

    // 关闭PopupWindow
    final void dismissPopup() {
        // popupWindow must already have been created by the code that opened it; popupFrame is
        // hidden together with the window.
        popupWindow.dismiss();
        popupFrame.setVisibility(View.GONE);
    }

    // 点击返回键的时候跳到指定的页面
    final void goBack() {
        // Cancelling keeps a pending toast from showing over the next screen.
        if (toast != null) {
            toast.cancel();
        }
        Intent intent = new Intent();
        // showtype "1" returns to PersonalData and "3" to AccidentActivity; any other value only
        // finishes this screen.
        if (showType.equals("1")) {
            intent.setClass(this, PersonalData.class);
            startActivity(intent);
        }
        if (showType.equals("3")) {
            intent.setClass(this, AccidentActivity.class);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.in_from_left_normal,
                R.anim.out_to_right_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is ignored; the result code, not the request code, selects which field
        // receives the text.
        if (data != null) {
            String resultField = data.getExtras().getString("inputvalue");
            switch (resultCode) {
                case 0: // 来自真实姓名的返回
                    trueNameEdit.setText(resultField);
                    break;
                case 1:
                    phoneEdit.setText(resultField);
                    break;
                case 2:
                    // ID numbers are upper-cased with Locale.CHINA, so a trailing x becomes X;
                    // setting the text also fires documentTextWatcher.
                    documentNumberEdit.setText(resultField
                            .toUpperCase(Locale.CHINA));
                    break;
                case 3:
                    emailEdit.setText(resultField);
                    break;
                case 4:
                    mailingAddressEdit.setText(resultField);
                    break;
            }
        }
    }

    /**
     * 判断是否为合法日期：至少出生30天且不超过100岁
     */
    private boolean isValidBirthday(String birthDate) {
        boolean valid = false;
        try {
            Date currentDate = Utils.getCurrentMobileDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            Date dd = sdf.parse(birthDate);
            // Both dates are cut to whole days since the epoch. d2 is the age in days, and d3 is
            // the difference of those day counts after each is divided by 365, a rough year count.
            // Example: a birth 20 days ago gives d2 = 20 and is rejected, and one 40000 days ago
            // gives d3 of 109 or 110, also rejected. A future date makes d2 negative, and a parse
            // failure returns false.
            long d2 = currentDate.getTime() / (24 * 60 * 60 * 1000)
                    - dd.getTime() / (24 * 60 * 60 * 1000);
            long d3 = (currentDate.getTime() / (24 * 60 * 60 * 1000) / 365)
                    - (dd.getTime() / (24 * 60 * 60 * 1000) / 365);
            if (d2 >= 30 && d3 <= 100) {
                valid = true;
            }
        } catch (Exception ex) {
        }
        return valid;
    }

    /**
     * 验证填写的内容
     */
    final boolean validateInput(String trueName, String phone, String email,
                                String documentNumber, String birthday) {
        boolean passed = false;
        // Collects one line per failed check, each ending in a newline, and shows them all in one
        // toast; the result is true only when no check failed. The phone and email arguments are
        // not examined.
        StringBuilder errorBuffer = new StringBuilder();
        if (trueName.trim().equals("")) {
            errorBuffer
                    .append(getText(R.string.suggust_trueName) + "\n");
        }
        if (documentTypeEdit.getText().toString().trim().equals("")) {
            errorBuffer.append(getText(R.string.suggust_errordocumenttype)
                    + "\n");
        }
        if (documentNumber.trim().equals("")) {
            errorBuffer.append(getText(R.string.suggust_documentNumber)
                    + "\n");
        }
        // For ID cards the trimmed number must be 15 or 18 characters, the two lengths parseIdCard
        // reads; an empty number fails both this check and the empty check, which adds two lines.
        if (documentTypeEdit.getText().toString().trim().equals("身份证")
                && ((documentNumber.trim().length() != 15) && (documentNumber
                .trim().length() != 18))) {
            errorBuffer.append(getText(R.string.suggust_idcard) + "\n");
        }
        // A blank birthday gets one message; a filled one is checked by isValidBirthday against
        // the age limits.
        if (birthday.trim().equals("")) {
            errorBuffer.append(getText(R.string.suggust_birthday) + "\n");
        } else {
            if (!isValidBirthday(birthday)) {
                errorBuffer.append(getText(R.string.suggust_birthday30)
                        + "\n");
            }
        }
        if (sexEdit.getText().toString().trim().equals("")) {
            errorBuffer.append(getText(R.string.suggust_sex) + "\n");
        }

        if (errorBuffer.length() > 0) {
            String temp = errorBuffer
                    .subSequence(0, errorBuffer.length() - 1).toString(); // 去掉最后的一个回车
            Utils.GetToastView(this, temp);
        } else {
            passed = true;
        }
        return passed;
    }

    /**
     * 保存: sends the edited member info once it passes validateInput.
     */
    final void savePersonalInfo() {
        // Nothing is sent unless validateInput passes.
        if (validateInput(
            trueNameEdit.getText().toString(),
            emailEdit.getText().toString(),
            phoneEdit.getText().toString(),
            documentNumberEdit.getText().toString(),
            birthdayEdit.getText().toString())) {
            // show(..., true, true) makes the dialog indeterminate and cancelable, but
            // setCancelable(false) right after overrides that, so back cannot close it while the
            // update runs; setContentView swaps in the custom progress layout.
            progressDialog = ProgressDialog
                .show(this, "更新个人信息",
                    "更新中..请稍后....", true, true);
            progressDialog.setContentView(R.layout.progress);
            progressDialog.setCancelable(false);
            // 开启一个新的子线程
            new Thread(new UpdatePersonalInfoRunnable(this)).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is the value of Window.FEATURE_NO_TITLE, and it has to be requested before
        // setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.updatepersonalinfo);
        bindViews();
        bindListeners();
        // fillMemberInfo runs after bindListeners so that the null listeners it sets replace the
        // ones just attached.
        fillMemberInfo();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window if the activity
        // ends while an update is pending.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    // 判断实体返回键的点击
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event goes back; false is always returned, leaving the event
        // unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0))
            goBack();
        return false;
    }
}
