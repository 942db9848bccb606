/*
 * Shows an info screen with a background image and the app's version name, then leaves it for the
 * More screen. onCreate inflates the layout and then looks up the views, binds listeners and fills
 * the content, in that order, because the later steps use the views found first. The back button
 * and the title share one listener, and the hardware Back key calls returnToMore.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import nornezo.android.utils.Utils;

public class About extends InstonyActivity {
	
	private Button backButton;
	private TextView titleView;
	private TextView robInfoView;
	private ImageView backgroundView;

	private View.OnClickListener backClickListener = new AboutCloseListener(this);

	private void initViews() {
		backButton = (Button) findViewById(R.id.btnback);
		titleView = (TextView) findViewById(R.id.tvtitle);
		robInfoView = (TextView) findViewById(R.id.tvrobinfo2);
		backgroundView = (ImageView) findViewById(R.id.imgbackground);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(backClickListener);
		titleView.setOnClickListener(backClickListener);
	}

	private void showAppInfo() {
		backgroundView.setImageBitmap( Utils.readBitmap(getApplicationContext(), R.drawable.background_7, 2) );
		// The label is a fixed prefix followed by the version name that Utils reads from the
		// application context.
		robInfoView.setText("保险黑板擦V " + Utils.getAppVersionName(getApplicationContext()));
	}

	/**
	 * Opens More explicitly instead of only finishing, then finishes this screen and plays the
	 * left-to-right slide. The transition call comes right after finish so that it applies to this
	 * exit.
	 */
	final void returnToMore() {
		Intent i = new Intent();
		i.setClass(About.this, More.class);
		startActivity(i);
		this.finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		
		initViews();
		bindClickListeners();
		showAppInfo();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts, because a held key repeats with a repeat count above 0. The
		// key is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			returnToMore();
		}
		return false;
	}

}
