/*
 * Personal-center screen that shows the avatar, phone, nickname and card count from local storage,
 * and switches the login, register and logout entries by sign-in state. Each row or text goes to a
 * listener object that receives this activity. onCreate looks up the views, binds the listeners,
 * then runs refreshUserView, which may also pop up a dialog urging the member to change a guest
 * nickname. Back closes the side list when it is shown; otherwise it takes two presses within
 * exitIntervalMillis2 to finish. onActivityResult re-reads the nickname whenever a launched screen
 * returns result code 0.
 */
package nornezo.app.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.tools.alert.AlertBuilder;
import nornezo.android.tools.alert.AlertHelper;
import nornezo.android.utils.Utils;

public class PersonalInfo extends InstonyActivity {
    private RelativeLayout titleLayout, loginLayout, registerLayout, logoutLayout, guideLayout;
    TextView nicknameText;
    private TextView registerText, loginText, logoutText;
    private RelativeLayout rowLayout1, rowLayout2, rowLayout3, rowLayout4, nicknameLayout;
    private EditText arrowEdit;
    private TextView phoneText, personalInfoText, passwordText, insurancePeopleText, balanceText, qrCodeText,
            gestureText, logoutMenuText;
    private TextView cardNumberText;
    private ImageView headImage;
    Button showLeftListButton;
    View menuView;

    FrameLayout contentFrame;
    /**
     * Read by onKeyDown to decide whether back closes the side list; it starts false.
     */
    boolean leftListShown = false;
    private AlertHelper exitDialog;
    /**
     * The double-back window in milliseconds, and the time of the last back press that showed the
     * hint. A start value of 0 means the first press always shows the hint.
     */
    long exitIntervalMillis2 = 2000, lastBackPressTime5 = 0;
    /**
     * Preference file and key read by refreshUserView. An empty CUSTOM value is one of the two
     * conditions for showing the nickname dialog.
     */
    final String sharedPrefsName = "SHARE_GUIDE_TAG";
    String registerGuideKey = "SHARE_REGISTERGUIDE";
    String customKey = "CUSTOM";

    private void findViews() {
        titleLayout = (RelativeLayout) this.findViewById(R.id.acrl4);
        contentFrame = (FrameLayout) this.findViewById(R.id.fl1);
        showLeftListButton = (Button) this.findViewById(R.id.btnshowleftlist);
        registerText = (TextView) this.findViewById(R.id.tvregister);
        loginText = (TextView) this.findViewById(R.id.tvlogin);
        logoutText = (TextView) this.findViewById(R.id.tvloginout);
        rowLayout1 = (RelativeLayout) this.findViewById(R.id.rl1);
        rowLayout2 = (RelativeLayout) this.findViewById(R.id.rl2);
        rowLayout3 = (RelativeLayout) this.findViewById(R.id.rl3);
        rowLayout4 = (RelativeLayout) this.findViewById(R.id.rl4);
        loginLayout = (RelativeLayout) this.findViewById(R.id.rl5);
        registerLayout = (RelativeLayout) this.findViewById(R.id.rl6);
        logoutLayout = (RelativeLayout) this.findViewById(R.id.rl8);
        guideLayout = (RelativeLayout) this.findViewById(R.id.rl9);
        // menuView is looked up inside titleLayout rather than in the whole window.
        menuView = titleLayout.findViewById(R.id.menu);
        cardNumberText = (TextView) this.findViewById(R.id.tvcardnumber);
        // Hidden from the start. refreshCardNumber shows it when the count is above zero.
        cardNumberText.setVisibility(View.GONE);
        // 登录账号
        arrowEdit = (EditText) this.findViewById(R.id.etarrow);
        nicknameLayout = (RelativeLayout) this.findViewById(R.id.prlnickname);
        phoneText = (TextView) this.findViewById(R.id.tvphone);
        nicknameText = (TextView) this.findViewById(R.id.tvnickname);
        headImage = (ImageView) this.findViewById(R.id.imagehead);
        // PersonalInfo
        personalInfoText = (TextView) this.findViewById(R.id.tvpersonalinfo);
        passwordText = (TextView) this.findViewById(R.id.tvpassword);
        insurancePeopleText = (TextView) this.findViewById(R.id.tvinsurancepeople);
        // Accounts
        balanceText = (TextView) this.findViewById(R.id.tvinstonybalance);
        qrCodeText = (TextView) this.findViewById(R.id.tvmyqrcode);
        gestureText = (TextView) this.findViewById(R.id.tvgesturemanage);
        logoutMenuText = (TextView) this.findViewById(R.id.tvloginoutmenu);
    }

    @SuppressWarnings("deprecation")
    private void refreshUserView() {
        refreshLoginState();
        menuView.setVisibility(View.INVISIBLE);
        contentFrame.setVisibility(View.INVISIBLE);
        refreshCardNumber();
        Bitmap bitmap = Utils.getBitmap(this.getApplicationContext(),
                new Utils().createHeadFileName(this.getApplicationContext()) + ".jpg", false);
        if (bitmap == null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(Utils.readBitmap(getApplicationContext(),
                    R.drawable.icon_headimg_default, 2));
            bitmap = bitmapDrawable.getBitmap();
            headImage.setImageBitmap(Utils.toRoundBitmap(bitmap));
        } else {
            headImage.setImageBitmap(Utils.toRoundBitmap(bitmap));
        }
        phoneText.setText(new Utils().GetLocalMemberInfo(this.getApplicationContext()).mobile);
        String nickName = new Utils().getNickName(this.getApplicationContext());
        if (nickName.equals(""))
            nicknameText.setText("请设置昵称");
        else
            nicknameText.setText(nickName);

        SharedPreferences preferences = this.getSharedPreferences(sharedPrefsName, MODE_PRIVATE);
        String customTag = preferences.getString(customKey, "");
        // The dialog shows when the displayed nickname, trimmed, contains the literal 游客 and
        // CUSTOM is empty. An empty stored nickname displays the placeholder, which lacks that
        // literal, so it does not trigger the dialog.
        if (nicknameText.getText().toString().trim().contains("游客") && preferences.getString(customKey, "").equals("")) {
            AlertBuilder builder = new AlertBuilder(this);
            builder.setMessage("为自己打造个性化昵称吧。方便好友找到和认识你~")
                    .setNegativeButton("", new PersonalInfoCancelDialogClick(this))
                    .setPositiveButton("去修改昵称", new PersonalInfoModifyNicknameClick(this));
            // The dialog is kept in exitDialog. Its negative button has an empty label, and both
            // buttons get listener objects that receive this activity.
            this.exitDialog = builder.create();
            this.exitDialog.show();
        }
    }

    /**
     * Several views share one listener. The side-list button and loginLayout both use
     * menuClickListener, and the nickname row, avatar, arrow field, phone and nickname text all
     * use nicknameClickListener, so a tap anywhere on the profile block acts the same.
     */
    private void bindListeners() {
        showLeftListButton.setOnClickListener(menuClickListener);
        contentFrame.setOnClickListener(frameClickListener);
        logoutText.setOnClickListener(logoutClickListener);
        registerText.setOnClickListener(registerClickListener);
        loginText.setOnClickListener(loginClickListener);
        rowLayout1.setOnClickListener(row1ClickListener);
        rowLayout2.setOnClickListener(row2ClickListener);
        rowLayout3.setOnClickListener(row3ClickListener);
        rowLayout4.setOnClickListener(row4ClickListener);
        loginLayout.setOnClickListener(menuClickListener);
        registerLayout.setOnClickListener(row6ClickListener);
        logoutLayout.setOnClickListener(row8ClickListener);
        guideLayout.setOnClickListener(row9ClickListener);
        // Personal Info
        nicknameLayout.setOnClickListener(nicknameClickListener);
        headImage.setOnClickListener(nicknameClickListener);
        arrowEdit.setOnClickListener(nicknameClickListener);
        phoneText.setOnClickListener(nicknameClickListener);
        nicknameText.setOnClickListener(nicknameClickListener);
        personalInfoText.setOnClickListener(signatureClickListener);
        passwordText.setOnClickListener(passwordClickListener);
        insurancePeopleText.setOnClickListener(insurancePeopleClickListener);
        // Accounts
        balanceText.setOnClickListener(balanceClickListener);
        qrCodeText.setOnClickListener(qrCodeClickListener);
        gestureText.setOnClickListener(gestureClickListener);
        logoutMenuText.setOnClickListener(logoutMenuClickListener);
    }

    /**
     * Counts above 99 show as 99+; for example, 42 shows 42 and 150 shows 99+. A count of zero
     * leaves the badge hidden as findViews set it, though its text becomes 0. This method only
     * ever makes the badge visible, never hides it.
     */
    private void refreshCardNumber() {
        int cardNumber = new Utils().getCardNumber(this.getApplicationContext());
        if (cardNumber > 0) {
            cardNumberText.setVisibility(View.VISIBLE);
        }
        if (cardNumber > 99)
            cardNumberText.setText("99+");
        else
            cardNumberText.setText(String.valueOf(cardNumber));
    }

    /**
     * When isSign returns false, the login and register texts are hidden and logout is shown; when
     * it returns true, the reverse.
     */
    private void refreshLoginState() {
        Utils utils = new Utils();
        if (!utils.isSign(this.getApplicationContext())) {
            loginText.setVisibility(View.GONE);
            registerText.setVisibility(View.GONE);
            logoutText.setVisibility(View.VISIBLE);
        } else {
            loginText.setVisibility(View.VISIBLE);
            registerText.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Result code 0 is also RESULT_CANCELED, so a screen
        // closed with back also reloads the stored nickname.
        if (resultCode == 0) {
            nicknameText.setText(new Utils().getNickName(this.getApplicationContext()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // refreshUserView comes last because it writes into the views found by findViews and may
        // show a dialog.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personalinfo);
        this.findViews();
        this.bindListeners();
        this.refreshUserView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // With the side list shown and its button clickable, back clicks that button instead
            // of counting toward exit.
            if (leftListShown && showLeftListButton.isClickable())
                showLeftListButton.performClick();
            else {
                long currentTime = System.currentTimeMillis();
                // Example: with lastBackPressTime5 at 0, a press at time T shows the hint and
                // stores T. A second press at T+1500 is under 2000 and finishes; a press at T+2500
                // shows the hint again and restarts the window.
                if ((currentTime - lastBackPressTime5) >= this.exitIntervalMillis2) {
                    Utils.GetToastViewBottom(this, "再按一次退出!");
                    lastBackPressTime5 = currentTime;
                } else {
                    finish();
                }
            }
        }
        return false;
    }

    /**
     * Built at construction time, before onCreate; each listener object receives this activity.
     */
    private View.OnClickListener menuClickListener = new PersonalInfoToggleListener(this);
    private View.OnClickListener frameClickListener = new PersonalInfoFrameClick(this);
    private View.OnClickListener loginClickListener = new PersonalInfoLoginClick(this);
    private View.OnClickListener registerClickListener = new PersonalInfoRegisterClick(this);
    private View.OnClickListener logoutClickListener = new PersonalInfoLogoutClick(this);
    private View.OnClickListener row1ClickListener = new BackToMainListener(this);
    private View.OnClickListener row2ClickListener = new ClaimEntryClickListener(this);
    private View.OnClickListener row3ClickListener = new InsureCardClickListener(this);
    private View.OnClickListener row4ClickListener = new CouponClickListener(this);
    private View.OnClickListener row6ClickListener = new PersonalInfoRow6Click(this);
    private View.OnClickListener row8ClickListener = new PersonalInfoRow8Click(this);
    private View.OnClickListener row9ClickListener = new PersonalInfoRow9Click(this);
    private View.OnClickListener nicknameClickListener = new PersonalInfoNicknameClick(this);
    private View.OnClickListener signatureClickListener = new PersonalInfoSignatureClick(this);
    private View.OnClickListener passwordClickListener = new PersonalInfoPasswordClick(this);
    private View.OnClickListener balanceClickListener = new PersonalInfoBalanceClick(this);
    private View.OnClickListener qrCodeClickListener = new PersonalInfoQrCodeClick(this);
    private View.OnClickListener logoutMenuClickListener = new PersonalInfoLogoutMenuClick(this);
    private View.OnClickListener insurancePeopleClickListener = new PersonalInfoInsurancePeopleClick(this);
    private View.OnClickListener gestureClickListener = new PersonalInfoGestureClick(this);
}
