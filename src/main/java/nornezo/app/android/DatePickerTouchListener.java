/*
 * On a touch-down, finds the input row whose tag matches the touched view and stores that row's
 * text field in the activity's inputEdit2. It then seeds the activity's shared calendar and opens
 * a date picker on it. DateSetListener reads inputEdit2 and calendar back, so both must be set
 * before the dialog shows.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;

import nornezo.android.utils.Utils;

class DatePickerTouchListener implements View.OnTouchListener {
    final DynamicInsurance insurance;

    DatePickerTouchListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View subView = this.insurance.inputContainer.findViewWithTag(v
                    .getTag());
            this.insurance.inputEdit2 = (EditText) subView
                    .findViewById(R.id.ettext);
            // A non-empty field is parsed back into a date, so the picker opens on the current
            // value.
            if (!this.insurance.inputEdit2.getText().toString().equals("")) {
                this.insurance.calendar = Calendar.getInstance();
                Date d = Utils.StringToDate(this.insurance.inputEdit2
                        .getText().toString().trim());
                this.insurance.calendar.setTime(d);
            } else {
                // With an empty field, these two plan codes seed the calendar from
                // Utils.getAddDay(0). Every other plan passes 1 instead.
                if (this.insurance.planCode.equals("INS000100")
                        || this.insurance.planCode.equals("INS000013")) {
                    this.insurance.calendar = Calendar.getInstance();
                    Date d = Utils.getAddDay(0);
                    this.insurance.calendar.setTime(d);
                } else {
                    this.insurance.calendar = Calendar.getInstance();
                    Date d = Utils.getAddDay(1);
                    this.insurance.calendar.setTime(d);
                }
            }
            // getCurrentFocus can return null, and any exception while hiding the keyboard is
            // swallowed, so the picker still opens.
            try {
                ((InputMethodManager) this.insurance
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(this.insurance
                                .getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
            new DatePickerDialog(this.insurance, new DateSetListener(this),
                    this.insurance.calendar.get(Calendar.YEAR),
                    this.insurance.calendar.get(Calendar.MONTH),
                    this.insurance.calendar.get(Calendar.DAY_OF_MONTH))
                    .show();
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
