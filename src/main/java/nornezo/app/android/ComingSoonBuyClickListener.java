/*
 * Builds a new alert on every tap, with one 确定 button; ConfirmDismissListener receives this
 * listener and handles the press.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

/**
 * The buy button of a product whose sale has not started yet: says so.
 */
class ComingSoonBuyClickListener implements View.OnClickListener {
	final ProductDetail owner;

	ComingSoonBuyClickListener(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AlertDialogBuilder builder = new AlertDialogBuilder(owner);
		builder.setTitle("提示");
		builder.setMessage("该产品即将开始，敬请期待！");
		builder.setPositiveButton("确定", new ConfirmDismissListener(this));
		builder.create().show();
	}
}
