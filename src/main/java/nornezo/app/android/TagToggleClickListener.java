/*
 * Toggles a notification alert on buyButton based on the clicked view's tag. A tag equal to "0"
 * removes the alert, and any other tag adds it.
 */
package nornezo.app.android;

import android.view.View;

class TagToggleClickListener implements View.OnClickListener {
	final ProductDetail owner;

	TagToggleClickListener(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getTag().equals("0")) {
			owner.removeNotificationAlert(owner.buyButton);

		} else {
			owner.addNotificationAlert(owner.buyButton);
		}
	}
}
