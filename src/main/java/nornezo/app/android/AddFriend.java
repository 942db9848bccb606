/*
 * Lets the user search for a friend by phone number or start a card or contact search, and returns
 * to the friend list on Back. Views are found and then bound to listener and handler objects built
 * with this activity. The search button and the keyboard action on the phone field use separate
 * listeners, while the card and contact rows each share one listener with their arrow field.
 * validatePhone checks a number for emptiness, for mobile format, and against the local member's
 * own mobile number.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.tools.alert.AlertHelper;
import nornezo.android.utils.Utils;

public class AddFriend extends InstonyActivity {
	
	private Button backButton;
	Button searchButton;
	private RelativeLayout cardSearchLayout,contactSearchLayout;
	EditText phoneEdit;
	private EditText cardEdit,contactEdit;
	/**
	 * These fields, along with the handlers and dialogs below, are package-private rather than
	 * private. That makes them reachable from the same-package listener and handler classes
	 * constructed with this activity.
	 */
	boolean searchDone,searchPending;
	String inputPhone,contactName,contactPhone;
	private Context context=null;
	ProgressDialog progressDialog;
	AlertHelper alertDialog;

	/**
	 * Column set for a query of phone-number rows in the contacts provider: display name, number,
	 * photo id and contact id.
	 */
	private static final String[] CONTACT_PROJECTION = new String[] {
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
		ContactsContract.CommonDataKinds.Phone.NUMBER,
		ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
		ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
	
	private View.OnClickListener contactClickListener = new AddFriendPermissionClickListener(this);
	
	private View.OnClickListener searchClickListener = new AddFriendSearchClickListener(this);
	
	private TextView.OnEditorActionListener editorActionListener = new AddFriendSearchEditorListener(this);
	
	private View.OnClickListener cardClickListener = new AddFriendByCardClickListener(this);
	
	Handler resultHandler = new AddFriendResultHandler(this);
	
	Handler contactHandler = new AddFriendContactHandler(this);
	
	private View.OnClickListener backClickListener = new AddFriendBackClickListener(this);
	
	/**
	 * Returns false when any check appended a message. The empty and bad-format checks exclude
	 * each other, but the own-number check runs on its own. So a well-formed number equal to the
	 * local member's mobile still fails.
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

		// Compares the trimmed input with the mobile from a new Utils instance's local member
		// info. That info must exist, because a null result would throw here.
		if (phoneString.trim().equals(new Utils()
		.GetLocalMemberInfo(getApplicationContext()).mobile)) {
			sb.append(getText(R.string.suggust_selfmobileerror) + "\n");
		}

		if (sb.length() > 0) {
			flag = false;
		}

		return flag;
	}
	
	private void initViews(){
		backButton = (Button) findViewById(R.id.btnback);
		searchButton = (Button) findViewById(R.id.btnsearch);
		phoneEdit = (EditText) findViewById(R.id.etphone);
		cardEdit = (EditText) findViewById(R.id.etarrow);
		contactEdit = (EditText) findViewById(R.id.etarrow1);
		cardSearchLayout = (RelativeLayout) findViewById(R.id.prlcardsearch);
		contactSearchLayout = (RelativeLayout) findViewById(R.id.prlcontactsearch);
	}
	
	private void bindClickListeners(){
		backButton.setOnClickListener(backClickListener);
		searchButton.setOnClickListener(searchClickListener);
		phoneEdit.setOnEditorActionListener(editorActionListener);
		cardSearchLayout.setOnClickListener(cardClickListener);
		contactSearchLayout.setOnClickListener(contactClickListener);
		cardEdit.setOnClickListener(cardClickListener);
		contactEdit.setOnClickListener(contactClickListener);
	}
	
	private void initData(){}
	
	final void goToFriendList(){
		Intent i = new Intent();
		i.setClass(this, FriendList.class);
		startActivity(i);
		this.finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.addfriend);
		initViews();
		bindClickListeners();
		initData();
	}

	/**
	 * Dismisses any dialog still showing so that it does not outlive the activity's window.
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
			goToFriendList();
		}
		return false;
	}

}
