/*
 * Click listener that closes the ClaimProduct popup through dismissPopup.
 */
package nornezo.app.android;

import android.view.View;

class ClaimCloseClickListener implements View.OnClickListener
{
	final ClaimProduct product;

	ClaimCloseClickListener(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.dismissPopup();
	}
}
