/*
 * Shows a full-screen popup for choosing the document type, with three radio buttons pre-checked
 * from the document-type field's current text. The popup's views are stored on UpdatePersonalInfo
 * so that PopupSelectClickListener, attached to the select button, can read the checked radio and
 * write the result. The activity's popupKeyListener is attached to the popup layout.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

class DocumentTypePopupTouchListener implements View.OnTouchListener {
	final UpdatePersonalInfo info;

	DocumentTypePopupTouchListener(UpdatePersonalInfo info) {
		this.info = info;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each touch-down builds a new popup and replaces the shared popup fields used by
		// PopupSelectClickListener and UpdatePersonalInfoPopupKeyListener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final LayoutInflater inflater = (LayoutInflater) info
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			info.popupView = inflater.inflate(
					R.layout.popupwindow_documenttype, null);
			// The final true makes the popup focusable; FILL_PARENT in both dimensions makes it
			// cover the window.
			info.popupWindow = new PopupWindow(
					info.popupView,
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, true);
			info.popupLayout = (RelativeLayout) info.popupView
					.findViewById(R.id.rl1);
			info.selectButton = (Button) info.popupView
					.findViewById(R.id.btnselect);
			// Tag 0 tells PopupSelectClickListener that this popup chooses the document type; the
			// gender popup uses tag 1.
			info.selectButton.setTag(0);
			info.radioIdCard = (RadioButton) info.popupView
					.findViewById(R.id.radioI);
			info.radioPassport = (RadioButton) info.popupView
					.findViewById(R.id.radioP);
			info.radioOther = (RadioButton) info.popupView
					.findViewById(R.id.radioO);
			final String typeString = info.documentTypeEdit
					.getText().toString();
			// If the text matches none of the three values, no radio starts checked, and
			// confirming then leaves the field unchanged.
			if (typeString.equals("身份证")) {
				info.radioIdCard.setChecked(true);
			} else if (typeString.equals("护照")) {
				info.radioPassport.setChecked(true);
			} else if (typeString.equals("其他")) {
				info.radioOther.setChecked(true);
			}
			info.selectButton
					.setOnClickListener(info.popupSelectListener);
			info.selectButton.setTypeface(info.typeface);
			info.radioIdCard.setTypeface(info.typeface);
			info.radioPassport.setTypeface(info.typeface);
			info.radioOther.setTypeface(info.typeface);
			info.popupLayout
					.setOnKeyListener(info.popupKeyListener);
			info.popupWindow.setAnimationStyle(R.style.popupAnimation);
			info.popupWindow.showAtLocation(info.popupView, Gravity.CENTER, 0,
					0);
			// popupFrame on the activity is shown while the popup is open.
			info.popupFrame.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
