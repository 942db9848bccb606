/*
 * Click listener that passes the click to ClaimProduct.goToClaimList.
 */
package nornezo.app.android;

import android.view.View;

class ClaimSubmitClickListener implements View.OnClickListener
{
	final ClaimProduct product;

	ClaimSubmitClickListener(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.goToClaimList();
	}
}
