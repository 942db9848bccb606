/*
 * Collects a mobile number on a form with save, claim-view and back buttons, and on Back returns
 * to the previous screen or to a product screen. onCreate finds the views, binds the listener and
 * handler objects built with this activity, and then reads the plan code and the "url" extra.
 * validatePhone checks a number and shows any problem as a toast.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import nornezo.android.utils.Utils;

public class BadPhoneClaim extends InstonyActivity {
	
	private Button backButton,claimViewButton;
	Button saveButton;
	EditText phoneEdit;
	String productCode,url;
	ProgressDialog progressDialog;
	
	private View.OnClickListener backListener = new BadPhoneClaimBackListener(this);
	
	private View.OnClickListener claimListener = new BadPhoneClaimClaimListener(this);
	
	private TextView.OnEditorActionListener editorActionListener = new BadPhoneClaimEditorActionListener(this);
	
	private View.OnClickListener saveListener = new BadPhoneClaimSaveListener(this);
	
	Handler resultHandler = new BadPhoneClaimResultHandler(this);
	
	/**
	 * The empty and bad-format checks exclude each other. On failure the message, minus its
	 * trailing newline, is shown as a toast and false is returned.
	 */
	final boolean validatePhone(String phoneString) {
		boolean flag = true;
		// 验证该手机是否正确
		StringBuilder sb = new StringBuilder();
		if (phoneString.trim().length() < 1) {
			sb.append(getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(phoneString)) {
			sb.append(getText(R.string.suggust_errorphone) + "\n");
		}

		if (sb.length() > 0) {
			flag = false;
			Utils.GetToastView(this, sb.subSequence(0, sb.length() - 1)
					.toString());
		}
		return flag;
	}
	
	private void initViews(){
		backButton = (Button) findViewById(R.id.btnback);
		claimViewButton = (Button) findViewById(R.id.btnclaimview);
		phoneEdit = (EditText) findViewById(R.id.etphone);
		saveButton = (Button) findViewById(R.id.btnsave);
	}
	
	private void bindClickListeners(){
		backButton.setOnClickListener(backListener);
		claimViewButton.setOnClickListener(claimListener);
		saveButton.setOnClickListener(saveListener);
		phoneEdit.setOnEditorActionListener(editorActionListener);
	}
	
	private void initData(){
		// The plan code comes from stored insurance info and decides in goBack where Back leads.
		// The launching intent must carry extras for the "url" lookup.
		productCode = new Utils().GetInsuranceInfo(getApplicationContext()).planCode;
		
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
	}
	
	final void goBack(){
		// Plan "TB04" just finishes, returning to whatever screen lies beneath. Any other plan
		// opens ProductDetail explicitly before finishing.
		if (productCode.equals("TB04")) {
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			Intent i = new Intent();
			i.setClass(this, ProductDetail.class);
			startActivity(i);
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.badphoneclaim);
		
		initViews();
		bindClickListeners();
		initData();
	}

	/**
	 * Dismisses a progress dialog that is still open so that it does not outlive the window.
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
		// Only the first Back press acts; repeats from a held key are ignored, and the key is
		// reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

}
