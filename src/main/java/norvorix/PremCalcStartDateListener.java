/*
 * Date listener for the payment start date. It stores the picked year, 1-based month and day in
 * the activity's start fields, shows them as DD-MM-YYYY on paymentDateButton and sets defaultMode
 * to 1.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class PremCalcStartDateListener implements DatePickerDialog.OnDateSetListener {
    final Advance_prem_calc activity;

    public PremCalcStartDateListener(Advance_prem_calc advance_prem_calc) {
        this.activity = advance_prem_calc;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.startYear = year;
        this.activity.startMonth = monthOfYear + 1;
        this.activity.startDay = dayOfMonth;
        // A one-digit day or month gets a leading zero, so day 7 shows as 07 and picker month 11
        // shows as 12.
        String date = "" + dayOfMonth;
        if (date.length() == 1) {
            date = new StringBuilder("0").append(date).toString();
        }
        String month = "" + this.activity.startMonth;
        if (month.length() == 1) {
            month = new StringBuilder("0").append(month).toString();
        }
        this.activity.paymentDateButton.setText(new StringBuilder(String.valueOf(date)).append("-").append(month).append("-").append(this.activity.startYear).toString());
        this.activity.defaultMode = 1;
    }
}
