/*
 * Passes a tap straight to PregnancyProduct.dismissPopup(), so the page alone decides how its
 * popup window is closed.
 */
package nornezo.app.android;

import android.view.View;

//返回按钮监听器
class BackClickListener implements View.OnClickListener {
	
	final PregnancyProduct product;
	
	BackClickListener(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.dismissPopup();
	}	
}
