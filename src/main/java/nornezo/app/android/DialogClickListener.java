/*
 * Builds a new alert on every tap, with one 确定 button; SoldOutDismissDialogListener receives this
 * listener and handles the press.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

/**
 * The buy button of a sold-out product: says so.
 */
class DialogClickListener implements View.OnClickListener {
	final ProductDetail owner;

	DialogClickListener(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AlertDialogBuilder builder = new AlertDialogBuilder(owner);
		builder.setTitle("提示");
		builder.setMessage("该产品已经被抢光了，下次早点来哦！");
		builder.setPositiveButton("确定", new SoldOutDismissDialogListener(this));
		builder.create().show();
	}
}
