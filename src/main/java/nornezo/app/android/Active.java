/*
 * Presents four tappable rows and a back button, sends each row to its own click listener, and
 * reports through its result code how the screen closed. Each row's head image, arrow field,
 * product text and content text share one listener, so a tap anywhere on a row has the same
 * effect. The Back key finishes with RESULT_FIRST_USER. A result coming back from a child screen
 * either opens InstonyClaim (code 3) or finishes with RESULT_FIRST_USER + 1.
 */
package nornezo.app.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Active extends InstonyActivity {
	
	private RelativeLayout luckLayout,pleaseLayout,moreLayout;
	private Button backButton;
	private ImageView headImageView,headImageView1,headImageView2,headImageView3;
	private EditText arrowEdit,arrowEdit1,arrowEdit2,arrowEdit3;
	private TextView productView,productView1,productView2,productView3;
	private TextView contentView,contentView1,contentView2,contentView3;
	String label;
	
	/**
	 * Each listener is created during field initialization with a reference to this activity.
	 * bindClickListeners attaches them by row: the first row gets the unsuffixed views, and the
	 * other rows get the views ending in 1, 2 and 3.
	 */
	private View.OnClickListener firstItemListener = new ActiveLotteryClickListener(Active.this);

	private View.OnClickListener secondItemListener = new ActiveEditorClickListener(Active.this);
	
	private View.OnClickListener thirdItemListener = new ActiveMoreClickListener(Active.this);
	
	private View.OnClickListener fourthItemListener = new ActiveFriendHelpClickListener(Active.this);
	
	private View.OnClickListener backListener = new ActiveRefreshClickListener(Active.this);
	
	private void initViews(){
		luckLayout = (RelativeLayout) findViewById(R.id.luck);
		pleaseLayout = (RelativeLayout) findViewById(R.id.please);
		moreLayout = (RelativeLayout) findViewById(R.id.more);
		backButton = (Button) findViewById(R.id.back);
		headImageView = (ImageView) findViewById(R.id.imagehead);
		headImageView1 = (ImageView) findViewById(R.id.imagehead1);
		headImageView2 = (ImageView) findViewById(R.id.imagehead2);
		headImageView3 = (ImageView) findViewById(R.id.imagehead3);
		arrowEdit = (EditText) findViewById(R.id.etarrow);
		arrowEdit1 = (EditText) findViewById(R.id.etarrow1);
		arrowEdit2 = (EditText) findViewById(R.id.etarrow2);
		arrowEdit3 = (EditText) findViewById(R.id.etarrow3);
		productView = (TextView) findViewById(R.id.product);
		productView1 = (TextView) findViewById(R.id.product1);
		productView2 = (TextView) findViewById(R.id.product2);
		productView3 = (TextView) findViewById(R.id.product3);
		contentView = (TextView) findViewById(R.id.content);
		contentView1 = (TextView) findViewById(R.id.content1);
		contentView2 = (TextView) findViewById(R.id.content2);
		contentView3 = (TextView) findViewById(R.id.content3);
	}
	
	/**
	 * Must run after initViews, since it dereferences every view found there. A layout missing one
	 * of those ids would fail here with a NullPointerException.
	 */
	private void bindClickListeners(){
		headImageView.setOnClickListener(firstItemListener);
		arrowEdit.setOnClickListener(firstItemListener);
		productView.setOnClickListener(firstItemListener);
		contentView.setOnClickListener(firstItemListener);
		headImageView1.setOnClickListener(secondItemListener);
		arrowEdit1.setOnClickListener(secondItemListener);
		productView1.setOnClickListener(secondItemListener);
		contentView1.setOnClickListener(secondItemListener);
		headImageView2.setOnClickListener(thirdItemListener);
		arrowEdit2.setOnClickListener(thirdItemListener);
		productView2.setOnClickListener(thirdItemListener);
		contentView2.setOnClickListener(thirdItemListener);
		headImageView3.setOnClickListener(fourthItemListener);
		arrowEdit3.setOnClickListener(fourthItemListener);
		productView3.setOnClickListener(fourthItemListener);
		contentView3.setOnClickListener(fourthItemListener);
		backButton.setOnClickListener(backListener);
	}
	
	private void initData(){}
	
	/**
	 * Sets RESULT_FIRST_USER (1) for the caller before finishing. This lets the caller tell a Back
	 * exit apart from the RESULT_FIRST_USER + 1 (2) that onActivityResult sets.
	 */
	final void finishWithResult() {
		setResult(Activity.RESULT_FIRST_USER);
		this.finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3 leads on to InstonyClaim. This screen finishes in both branches, so
		// it never stays on top after a child returns.
		if (resultCode == 3) {
			Intent i = new Intent();
			i.setClass(Active.this, InstonyClaim.class);
			startActivity(i);
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			// Any other code, including a cancelled child (0), closes this screen and passes 2 to
			// its own caller.
			setResult(Activity.RESULT_FIRST_USER + 1);
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.active);
		initViews();
		bindClickListeners();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; a held key repeats with getRepeatCount above 0 and is
		// ignored. The method returns false whatever the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finishWithResult();
		}
		return false;
	}

}
