/*
 * Copies the date chosen in a date dialog into the late-fee calculator's Fup year, month and day,
 * then calls refreshFupDate. The month arrives 0-based from DatePicker and is stored unchanged.
 * Refresh runs last, so it sees all three new values.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Late_Fee_calc;

public final class LateFeeDateSetListener implements DatePickerDialog.OnDateSetListener {

    final Late_Fee_calc feeCalc;

    public LateFeeDateSetListener(Late_Fee_calc late_fee_calc)
    {
        feeCalc = late_fee_calc;
    }

    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
        Late_Fee_calc.setFupYear(feeCalc, year);
        Late_Fee_calc.setFupMonth(feeCalc, month);
        Late_Fee_calc.setFupDay(feeCalc, day);
        Late_Fee_calc.refreshFupDate(feeCalc);
    }
}
