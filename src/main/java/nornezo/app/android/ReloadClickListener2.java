package nornezo.app.android;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
	final ProductDetail owner;

	ReloadClickListener2(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Clicking exits the page through the owner; nothing is reloaded here.
		owner.exitPage();
	}
}
