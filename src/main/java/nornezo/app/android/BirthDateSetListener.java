/*
 * Receives the picked date, shows it as a zero-padded year-month-day string in the birthday field,
 * and stores it in birthCalendar so the next picker opens on it.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.widget.DatePicker;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthDatePickerTouchListener listener;

    BirthDateSetListener(BirthDatePickerTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
        int dayOfMonth) {
        String month;
        String day;
        // monthOfYear is zero-based, so 1 is added for display; for example 1990, 2, 5 becomes
        // "1990年03月05日".
        month = String.valueOf(monthOfYear + 1);
        day = String.valueOf(dayOfMonth);
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        listener.info.birthdayEdit
            .setText(new StringBuilder().append(year)
                .append("年").append(month).append("月").append(day)
            .append("日").toString());
        listener.info.birthdayEdit
            .setTextColor(Color.BLACK);
        // The raw zero-based month is stored here, as Calendar.set expects.
        listener.info.birthCalendar.set(
            year, monthOfYear, dayOfMonth);
    }
}
