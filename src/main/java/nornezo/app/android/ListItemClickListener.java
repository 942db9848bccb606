/*
 * Copies a tapped popup row's text into DynamicInsurance.inputEdit1 and closes the popup.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.TextView;

/**
 * A row of the form's choice popup: its text goes into the field being edited and the popup
 * closes.
 */
class ListItemClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	ListItemClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		// The cast requires every row that gets this listener to be a TextView.
		insurance.inputEdit1.setText(((TextView) v).getText());
		insurance.dismissPopup();
	}
}
