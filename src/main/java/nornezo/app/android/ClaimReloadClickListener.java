/*
 * Click listener that, like the close listener, only dismisses the ClaimProduct popup.
 */
package nornezo.app.android;

import android.view.View;

class ClaimReloadClickListener implements View.OnClickListener
{
	final ClaimProduct product;

	ClaimReloadClickListener(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.dismissPopup();
	}
}
