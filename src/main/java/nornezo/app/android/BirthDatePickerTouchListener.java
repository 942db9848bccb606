/*
 * On touch-down, hides the soft keyboard and opens a date picker preset from UpdatePersonalInfo's
 * birthCalendar. The chosen date goes to BirthDateSetListener, which writes it back to the same
 * activity.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

class BirthDatePickerTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    BirthDatePickerTouchListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // If nothing has focus, getCurrentFocus returns null and the exception is swallowed
            // here, so the picker still opens.
            try {
                final InputMethodManager imm = (InputMethodManager) info
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(info
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (final Exception e) {

            }
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
            new DatePickerDialog(
                info,
                new BirthDateSetListener(this), info.birthCalendar
                    .get(Calendar.YEAR), info.birthCalendar
                    .get(Calendar.MONTH), info.birthCalendar
                    .get(Calendar.DAY_OF_MONTH)).show();
        }
        return false;
    }
}
