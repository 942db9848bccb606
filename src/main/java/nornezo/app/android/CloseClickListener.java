/*
 * Click listener for the close button that, like the back button, passes the tap to
 * PregnancyProduct.dismissPopup().
 */
package nornezo.app.android;

import android.view.View;

//关闭按钮监听器
class CloseClickListener implements View.OnClickListener {
	
	final PregnancyProduct product;
	
	CloseClickListener(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.dismissPopup();
	}	
}
