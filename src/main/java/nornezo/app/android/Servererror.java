/*
 * Shows an error screen with no title bar. Its only control, btnback, is wired to a
 * PageCloseListener built around this activity.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Tells the user the server answered with an error. Back returns to the screen that opened it.
 */
public class Servererror extends InstonyActivity {
	private Button backButton;
	/**
	 * This listener is built during construction, before onCreate, and is attached once
	 * setContentView has inflated btnback.
	 */
	private View.OnClickListener backListener = new PageCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.servererror);
		backButton = (Button) findViewById(R.id.btnback);
		backButton.setOnClickListener(backListener);
	}
}
