/*
 * Lets the birthday be picked from a calendar dialog instead of typed. The owner's calendar is
 * both where the dialog starts and where the choice is stored, so reopening the dialog starts at
 * the last pick.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import nornezo.android.utils.Utils;

/**
 * The birthday field opens a date picker at the calendar's date; the picked day is written as
 * yyyy年MM月dd日 and kept in the calendar.
 */
class AddInsuredPeopleBirthdayTouchListener implements View.OnTouchListener, DatePickerDialog.OnDateSetListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleBirthdayTouchListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN opens the dialog, so one touch gives one dialog rather than one per
			// move or lift.
			new DatePickerDialog(owner, this, owner.calendar.get(Calendar.YEAR),
					owner.calendar.get(Calendar.MONTH), owner.calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
		// Returning false leaves the event unconsumed, so the field still handles the touch
		// itself.
		return false;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker gives the month zero-based, as Calendar.set expects, so it is stored
		// unchanged.
		owner.calendar.set(year, month, day);
		owner.birthdayEdit.setText(Utils.DateToString(owner.calendar.getTime()));
		owner.birthdayEdit.setTextColor(Color.BLACK);
	}
}
