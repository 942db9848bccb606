/*
 * Shows an alert on the ProductDetail screen when this listener's button is clicked, with one
 * confirm button whose SaleEndedDismissDialogListener is given this listener as its argument.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

/**
 * The buy button of a product whose sale has ended: says so.
 */
class DialogPromptListener implements View.OnClickListener {
	final ProductDetail owner;

	DialogPromptListener(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AlertDialogBuilder builder = new AlertDialogBuilder(owner);
		builder.setTitle("提示");
		builder.setMessage("该活动已经结束了！");
		builder.setPositiveButton("确定", new SaleEndedDismissDialogListener(this));
		builder.create().show();
	}
}
