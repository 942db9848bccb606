/*
 * Turns the date picked in the dialog into text in the field that DatePickerTouchListener stored,
 * applying per-plan rules. It then updates the shared calendar and asks the activity for a new
 * premium. For one plan code it first checks the pick against the device time, reusing the
 * activity's pageIndex and loadState fields for the two day counts from daysBetween.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import nornezo.android.utils.Utils;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerTouchListener parent;

    DateSetListener(DatePickerTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added. Both parts are zero-padded to two digits:
        // month index 2 and day 5 give "03" and "05".
        String monthstr = String.valueOf((monthOfYear + 1));
        String daystr = String.valueOf(dayOfMonth);
        if (monthstr.length() == 1) {
            monthstr = "0" + monthstr;
        }
        if (daystr.length() == 1) {
            daystr = "0" + daystr;
        }
        // The picked day is set to midnight in the same yyyy-MM-dd HH:mm:ss form as
        // Utils.getMobileDate, so both strings parse with one format.
        if (this.parent.insurance.planCode.equals("INS000100")) {
            String currentTime = Utils.getMobileDate();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                Date currentDate = sdf.parse(currentTime);
                String selectTime = String.valueOf(String.valueOf(year))
                        + "-" + monthstr + "-" + daystr + " 00:00:00";
                Date selectDate = sdf.parse(selectTime);
                // daysBetween is called in both argument orders. If parsing fails, pageIndex and
                // loadState keep whatever values they held before.
                this.parent.insurance.pageIndex = DynamicInsurance.daysBetween(
                        currentDate, selectDate);
                this.parent.insurance.loadState = DynamicInsurance.daysBetween(
                        selectDate, currentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A pageIndex above 1 or a loadState above 252 clears the field and shows a warning
            // toast instead of writing the date.
            if (this.parent.insurance.pageIndex > 1) {
                this.parent.insurance.inputEdit2.setText("");
                new Utils().GetToastViewByImage(this.parent.insurance,
                        "怀孕时间不能大于当前时间!",
                        Utils.ToastImage.waring);
            } else {
                // 252 天即 36 周
                if (this.parent.insurance.loadState > 252) {
                    this.parent.insurance.inputEdit2.setText("");
                    new Utils().GetToastViewByImage(
                            this.parent.insurance, "怀孕时间不能大于36周!",
                            Utils.ToastImage.waring);
                } else {
                    this.parent.insurance.inputEdit2.setText(String
                            .valueOf(year)
                            + "年"
                            + monthstr
                            + "月"
                            + daystr + "日 00:00:00");
                    this.parent.insurance.inputEdit2.setTextColor(Color.BLACK);
                }
            }
        } else if (this.parent.insurance.planCode.equals("INS000013")) {
            this.parent.insurance.inputEdit2.setText(String.valueOf(year)
                    + "年" + monthstr + "月" + daystr + "日");
        } else {
            this.parent.insurance.inputEdit2.setText(String.valueOf(year)
                    + "年" + monthstr + "月" + daystr + "日 00:00:00");
            this.parent.insurance.inputEdit2.setTextColor(Color.BLACK);
        }
        // The hint check runs after the plan branches and overwrites the text they set. The
        // start-time hint gives 00:00:00. The end-time hint gives 23:59:59 and copies the text
        // into endDate.
        if (this.parent.insurance.inputEdit2.getHint().toString()
                .equals("起始时间")) {
            this.parent.insurance.inputEdit2.setText(String.valueOf(year)
                    + "年" + monthstr + "月" + daystr + "日 00:00:00");
        } else {
            if (this.parent.insurance.inputEdit2.getHint().toString()
                    .equals("截止时间")) {
                this.parent.insurance.inputEdit2.setText(String.valueOf(year)
                        + "年" + monthstr + "月" + daystr + "日 23:59:59");
                this.parent.insurance.endDate = this.parent.insurance.inputEdit2
                        .getText().toString();
            }
        }
        // The calendar keeps the zero-based month, so the next picker reopens on this day. The
        // premium is then requested again with argument 2.
        this.parent.insurance.calendar.set(year, monthOfYear, dayOfMonth);
        this.parent.insurance.fetchPremium(2);
    }
}
