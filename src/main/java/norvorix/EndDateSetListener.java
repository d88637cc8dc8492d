/*
 * Date-picker callback for the backdating screen's second date; the stored year, month and day are
 * read later by BackdatingCalcClickListener to build the April-to-March window and the month gap.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Backdating_calc;

/**
 * Stores the picked second date on calc and shows it on riskDateButton as dd-MM-yyyy.
 */
public final class EndDateSetListener extends Object implements DatePickerDialog.OnDateSetListener {
  
  
    final Backdating_calc calc;
    
    public EndDateSetListener(Backdating_calc calc) {
        this.calc = calc;
    }
    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        
        Backdating_calc.setSecondYear(calc, year);
        // The picker's month is 0-based, so adding 1 stores 1 to 12, the range the window check in
        // BackdatingCalcClickListener tests against.
        Backdating_calc.setSecondMonth(calc, monthOfYear + 1);
        Backdating_calc.setSecondDay(calc, dayOfMonth);
        String tmpDay = "" + Backdating_calc.getSecondDay(calc);
        // Day and month are padded to two digits: 5 March 2021 is shown as 05-03-2021.
        if (tmpDay.length() == 1) {
            tmpDay = "0" + tmpDay;
        }
        String tmpMonth = "" + Backdating_calc.getSecondMonth(calc);
        if (tmpMonth.length() == 1) {
            tmpMonth = "0" + tmpMonth;
        }
        
        calc.riskDateButton.setText(new StringBuilder(String.valueOf(tmpDay)).append("-").append(tmpMonth).append("-")
                .append(Backdating_calc.getSecondYear(calc)).toString());
        
    }
    
}
