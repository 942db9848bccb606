/*
 * Builds and shows a full-screen share popup each time the bound view is clicked, storing the
 * popup, its view and its buttons on the activity. Two of the five buttons are hidden. The rest,
 * plus the background layout, get listeners the activity already holds, so those listener fields
 * must be set before this runs.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class SharePopupClickListener implements View.OnClickListener {
	final ShowNotify activity;

	SharePopupClickListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity.popupView = mLayoutInflater.inflate(R.layout.popupwindow_share, null);
		// The final true makes the popup focusable, so it can take key events while it is shown.
		activity.popupWindow = new PopupWindow(activity.popupView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		activity.shareLayout = (RelativeLayout) activity.popupView.findViewById(R.id.rl1);
		activity.secondButton = (Button) activity.popupView.findViewById(R.id.btnsina);
		activity.secondButton.setVisibility(View.GONE);
		activity.thirdButton = (Button) activity.popupView.findViewById(R.id.btnweixinfriend);
		activity.fourthButton = (Button) activity.popupView.findViewById(R.id.btnweixin);
		activity.fourthButton.setOnClickListener(activity.popupListener2);
		activity.fifthButton = (Button) activity.popupView.findViewById(R.id.btnshortmessage);
		activity.fifthButton.setVisibility(View.GONE);
		activity.firstButton = (Button) activity.popupView.findViewById(R.id.btncancel);
		activity.thirdButton.setOnClickListener(activity.popupListener1);
		activity.firstButton.setOnClickListener(activity.popupListener3);
		activity.shareLayout.setOnClickListener(activity.popupListener4);
		// The key listener on the layout lets the back key reach code that closes the popup.
		activity.shareLayout.setOnKeyListener(activity.keyListener);
		activity.popupWindow.setAnimationStyle(R.style.popupAnimation);
		activity.popupWindow.showAtLocation(activity.popupView, Gravity.CENTER, 0, 0);
	}
}
