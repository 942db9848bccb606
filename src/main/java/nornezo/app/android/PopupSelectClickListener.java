/*
 * Confirms whichever popup is open. After dismissing it, the select button's tag picks the
 * document-type branch (0) or the sex branch (1), and the checked radio is written into the
 * matching field.
 */
package nornezo.app.android;

import android.view.View;

class PopupSelectClickListener implements View.OnClickListener {
    final UpdatePersonalInfo info;

    PopupSelectClickListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.dismissPopup();
        // The tags are set with Integer values, so equals(0) matches the Integer set by setTag(0).
        if (v.getTag().equals(0)) {
            // Birthday and sex are first made editable again, with their down arrows, so switching
            // away from the ID-card type restores them. The ID-card branch below then removes both
            // and calls parseIdCard.
            info.birthdayEdit.setOnTouchListener(info.birthdayTouchListener);
            info.sexEdit
                .setOnTouchListener(info.sexTouchListener);
            info.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.downarrow, 0);
            info.sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.downarrow, 0);
            if (info.radioIdCard.isChecked()) {
                info.documentTypeEdit.setText("身份证");
                info.birthdayEdit.setOnTouchListener(null);
                info.sexEdit.setOnTouchListener(null);
                info.birthdayEdit
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0, 0, 0);
                info.sexEdit
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0, 0, 0);
                info.parseIdCard();
            } else if (info.radioPassport.isChecked()) {
                info.documentTypeEdit.setText("护照");
            } else if (info.radioOther.isChecked()) {
                info.documentTypeEdit.setText("其他");
            }
        } else if (v.getTag().equals(1)) {
            // With no radio checked, the sex field keeps its text.
            if (info.radioMale.isChecked()) {
                info.sexEdit.setText("男");
            } else if (info.radioFemale.isChecked()) {
                info.sexEdit.setText("女");
            }
        }
    }
}
