/*
 * Click listener that closes the product page by passing any tap on its view to
 * PregnancyProduct.closePage().
 */
package nornezo.app.android;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	
	final PregnancyProduct product;
	
	ActionClickListener(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.closePage();
	}	
}
