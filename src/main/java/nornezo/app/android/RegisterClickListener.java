/*
 * Click handler for the register button. It reads the four inputs, lets Register.validateInput
 * decide whether to go on, then posts a mobile registration form with OkHttp. The reply goes to
 * RegisterResponseCallback, which reaches Register's handlers through this listener's register
 * field.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

/*-------单击注册按钮--------*/
class RegisterClickListener implements View.OnClickListener
{
	final Register register;

RegisterClickListener(Register register)
{
	this.register = register;
}

public void onClick(View v)
{
    String code = register.codeInput.getText().toString().trim();
    String phone = register.phoneInput.getText().toString().trim();
    String confirmPassword = register.confirmPasswordInput.getText().toString().trim();
    String password = register.passwordInput.getText().toString().trim();

    boolean validated = register.validateInput(phone, code, password, confirmPassword);
    if (validated)
    {
        // Disabled before the request so that repeated taps cannot send a second registration
        // while one is pending; this listener never turns it back on.
        register.registerButton.setClickable(false);
        
        register.progressDialog = ProgressDialog.show(register, "注册", "注册中..请稍后....", true, true);
        register.progressDialog.setContentView(R.layout.progress);
        // Non-cancelable, so the user cannot dismiss the wait dialog while the request runs.
        register.progressDialog.setCancelable(false);
        
        //异步提交注册请求
        String fromdepartment = "instony version:" + register.getAppVersionName() + " channel:" + Utils.getChannel(register);
        String imei = Utils.getPhoneIMEI(register);
        
        RequestBody formBody = new FormEncodingBuilder()
						        .add("mobile", phone)
						        .add("password", password)
						        .add("mobileVersion", "android")
						        .add("fromDepartment", fromdepartment)
                                .add("imei",imei)
                                .add("smsCode",code)
						        .build();
        
        Request request = new Request.Builder()
			        	    .url(Parameters.getHttpClientUrl() + "/data/member/registerMemberByMobile")
			        		.post(formBody)
			        		.build();
        
        // enqueue returns at once, and the reply arrives later on an OkHttp background thread, not
        // on the UI thread.
        OkHttpManager.getOkHttpManager(register.getApplicationContext())
                     .OkHttpNewCall(request)
                     .enqueue(new RegisterResponseCallback(this));
    }
}
}
