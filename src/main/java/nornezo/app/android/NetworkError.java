/*
 * An activity with no title bar that inflates the networkerror layout. Its back button is wired to
 * a PageCloseListener, which finishes this activity with a slide-out animation.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Tells the user the server could not be reached. Back returns to the screen that opened it, where
 * the request can be sent again.
 */
public class NetworkError extends InstonyActivity {
	private Button backButton;
	/**
	 * Built during field initialisation with this activity, so it already exists when onCreate
	 * attaches it.
	 */
	private View.OnClickListener backListener = new PageCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.networkerror);
		backButton = (Button) findViewById(R.id.btnback);
		backButton.setOnClickListener(backListener);
	}
}
