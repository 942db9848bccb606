/*
 * Shows a full-screen popup with male and female radio buttons for the sex field. Its views are
 * stored on UpdatePersonalInfo so PopupSelectClickListener can read the choice when the select
 * button is clicked. Unlike the document-type popup, it pre-checks the matching radio only after
 * the popup is shown.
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

class GenderPopupTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    GenderPopupTouchListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch-down builds a new popup and replaces the popup fields on info that
        // PopupSelectClickListener and UpdatePersonalInfoPopupKeyListener read.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final LayoutInflater inflater = (LayoutInflater) info
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            info.popupView = inflater.inflate(
                R.layout.popupwindow_sex, null);
            // FILL_PARENT in both dimensions makes the popup cover the window; true makes it
            // focusable.
            info.popupWindow = new PopupWindow(
                info.popupView,
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
            info.popupLayout = (RelativeLayout) info.popupView
                .findViewById(R.id.rl1);
            info.selectButton = (Button) info.popupView
                .findViewById(R.id.btnselect);
            // Tag 1 sends the select click to the sex branch of PopupSelectClickListener.
            info.selectButton.setTag(1);
            info.radioMale = (RadioButton) info.popupView
                .findViewById(R.id.radioMale);
            info.radioFemale = (RadioButton) info.popupView
                .findViewById(R.id.radioFemale);
            info.selectButton
                .setOnClickListener(info.popupSelectListener);
            info.selectButton.setTypeface(info.typeface);
            info.radioMale.setTypeface(info.typeface);
            info.radioFemale.setTypeface(info.typeface);
            // This is the same popupKeyListener that the document-type popup attaches.
            info.popupLayout
                .setOnKeyListener(info.popupKeyListener);
            info.popupWindow.setAnimationStyle(R.style.popupAnimation);
            info.popupWindow.showAtLocation(info.popupView, Gravity.CENTER, 0,
                0);
            info.popupFrame.setVisibility(View.VISIBLE);
            // Only the exact texts "男" and "女" pre-check a radio. Any other text, such as an empty
            // field, leaves both unchecked, and confirming then changes nothing.
            final String sexTypeString = info.sexEdit
                .getText().toString();
            if (sexTypeString.equals("男")) {
                info.radioMale.setChecked(true);
            } else if (sexTypeString.equals("女")) {
                info.radioFemale.setChecked(true);
            }
        }
        return false;
    }
}
