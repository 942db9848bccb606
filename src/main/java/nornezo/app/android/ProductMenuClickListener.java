/*
 * Builds a full-screen share popup for a PregnancyProduct page on each click and stores it in
 * product.popupWindow, where ProductKeyListener and dismissPopup find it. One
 * ProductPanelClickListener instance serves all four platform buttons, and BackClickListener
 * serves cancel. The background view gets both a close-on-click listener and a Back-key listener.
 */
package nornezo.app.android;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Opens the share popup: each platform opens the share panel, cancel closes the popup, as do a
 * touch on the background and the back key.
 */
class ProductMenuClickListener implements View.OnClickListener {
	final PregnancyProduct product;

	ProductMenuClickListener(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		View popupView = ((LayoutInflater) product.getSystemService(PregnancyProduct.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popupwindow_share, null);
		// The last argument makes the popup focusable, which is what lets the background's key
		// listener receive Back.
		product.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A colour of 0 is fully transparent, so the popup adds no fill of its own behind the
		// layout.
		product.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		View.OnClickListener panel = new ProductPanelClickListener(product);
		popupView.findViewById(R.id.btnweixin).setOnClickListener(panel);
		popupView.findViewById(R.id.btnweixinfriend).setOnClickListener(panel);
		popupView.findViewById(R.id.btnsina).setOnClickListener(panel);
		popupView.findViewById(R.id.btnshortmessage).setOnClickListener(panel);
		popupView.findViewById(R.id.btncancel).setOnClickListener(new BackClickListener(product));
		View background = popupView.findViewById(R.id.rl1);
		background.setOnClickListener(new ProductOptionClickListener(product));
		background.setOnKeyListener(new ProductKeyListener(product));
		// The popup is shown in the clicked view's window, at the bottom with no offset.
		product.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
