/*
 * Lets the user change their password through three fields for the old, new and confirmed
 * password. bindViews and bindListeners wire the fields and buttons, and validateInputs checks the
 * entries and reports every problem in one toast. The touch, editor and update listeners and
 * PasswordHandler each receive this activity. onActivityResult writes a value returned from
 * another screen into the field chosen by the result code. Back, from the button or the key, leads
 * to PersonalInfo.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import nornezo.android.utils.Utils;

public class ModifyPassword extends InstonyActivity {
    private Button backButton;
    EditText confirmPasswordInput;
    boolean unusedFlagU;
    ProgressDialog progressDialog;
    EditText newPasswordInput;
    EditText oldPasswordInput;
    Button updateButton;
    boolean unusedFlagV;
    String unusedTextW;

    /**
     * Adds one message per failed check, each ending in a newline, and returns true only when none
     * failed; the last newline is cut before the toast. Example: old "abc", new "abcdef" and
     * confirm "abcdeg" give the old-length and mismatch messages and return false.
     */
    boolean validateInputs(String oldPwd, String newPwd, String confPwd) {
        boolean valid = false;
        StringBuilder builder = new StringBuilder();
        // Lengths are measured after trimming, so six spaces count as empty, but the match check
        // compares the untrimmed strings.
        if (oldPwd.trim().length() < 1) {
            builder.append(getText(R.string.suggust_upopasswordNotEmpty) + "\n");
        } else if (oldPwd.trim().length() < 6) {
            builder.append(getText(R.string.suggust_upopasswordlength) + "\n");
        }
        if (newPwd.trim().length() < 1) {
            builder.append(getText(R.string.suggust_upnewpasswordNotEmpty) + "\n");
        } else if (newPwd.trim().length() < 6) {
            builder.append(getText(R.string.suggust_upnewpasswordlength) + "\n");
        }
        if (!newPwd.equals(confPwd)) {
            builder.append(getText(R.string.suggust_uppasswordNotSame) + "\n");
        }
        if (builder.length() > 0) {
            Utils.GetToastView(this, builder.subSequence(0, builder.length() - 1).toString());
        } else {
            valid = true;
        }
        return valid;
    }

    private View.OnTouchListener oldPasswordTouchListener = new OldPasswordTouchListener(this);

    private View.OnTouchListener newPasswordTouchListener = new NewPasswordTouchListener(this);

    private View.OnTouchListener confirmPasswordTouchListener = new ConfirmPasswordTouchListener(this);

    private TextView.OnEditorActionListener confirmEditorActionListener = new ConfirmEditorActionListener(this);

    private View.OnClickListener updatePasswordClickListener = new UpdatePasswordClickListener(this);

    Handler passwordHandler = new PasswordHandler(this);

    private View.OnClickListener backClickListener = new PasswordBackClickListener(this);

    private void bindViews() {
        backButton = (Button)findViewById(R.id.btnback);
        updateButton = (Button)findViewById(R.id.btnupdatepassword);
        oldPasswordInput = (EditText)findViewById(R.id.txtOPassword);
        newPasswordInput = (EditText)findViewById(R.id.txtNewPassword);
        confirmPasswordInput = (EditText)findViewById(R.id.txtConfirmNewPassword);
    }
    
    private void bindListeners() {
        backButton.setOnClickListener(backClickListener); 
        updateButton.setOnClickListener(updatePasswordClickListener);        
        confirmPasswordInput.setOnEditorActionListener(confirmEditorActionListener);
        oldPasswordInput.setOnTouchListener(oldPasswordTouchListener);
        newPasswordInput.setOnTouchListener(newPasswordTouchListener);
        confirmPasswordInput.setOnTouchListener(confirmPasswordTouchListener);
    }
    
    private void initData() {
        
    }

    /**
     * Opens PersonalInfo, finishes this screen and plays the in-from-left, out-to-right
     * transition.
     */
    final void goToPersonalInfo() {
        Intent intent = new Intent();
        intent.setClass(this, PersonalInfo.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_from_left_normal,
                R.anim.out_to_right_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 0, 1 and 2 pick the old, new and confirm field for the returned inputvalue.
        // Other codes or a null data intent change nothing.
        if(data != null){
            String inputvalue = data.getExtras().getString("inputvalue");
            switch (resultCode) {
            case 0:
                oldPasswordInput.setText(inputvalue);
                break;
            case 1:
                newPasswordInput.setText(inputvalue);
                break;
            case 2:
                confirmPasswordInput.setText(inputvalue);
                break;
            }
        }
        
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.modifypassword);
        bindViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press goes to PersonalInfo. The method returns false for every key
        // without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            goToPersonalInfo();
        }
        return false;
    }
}
