/*
 * Date listener for the end date on the premium-calculation activity. It stores the picked year,
 * month and day in the activity's end fields and shows them as DD-MM-YYYY on fduDateButton.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class PremCalcEndDateListener implements DatePickerDialog.OnDateSetListener {
    final Advance_prem_calc activity;

    public PremCalcEndDateListener(Advance_prem_calc advance_prem_calc) {
        this.activity = advance_prem_calc;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.endYear = year;
        this.activity.endMonth = monthOfYear;
        this.activity.endDay = dayOfMonth;
        // This second assignment leaves endMonth 1-based, converting from the picker's 0-based
        // month.
        this.activity.endMonth = monthOfYear + 1;
        // Single digits get a leading zero, so day 7 becomes 07 and month 3 becomes 03.
        String date = "" + this.activity.endDay;
        if (date.length() == 1) {
            date = new StringBuilder("0").append(date).toString();
        }
        String month = "" + this.activity.endMonth;
        if (month.length() == 1) {
            month = new StringBuilder("0").append(month).toString();
        }
        this.activity.fduDateButton.setText(new StringBuilder(String.valueOf(date)).append("-").append(month).append("-").append(this.activity.endYear).toString());
    }
}
