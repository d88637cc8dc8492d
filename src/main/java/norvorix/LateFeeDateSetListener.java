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

    /**
     * Stores the picked date, then refreshes the display. The month is kept 0-based as the picker
     * gives it, January being 0.
     */
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        Late_Fee_calc.setFupYear(feeCalc, i);
        Late_Fee_calc.setFupMonth(feeCalc, j);
        Late_Fee_calc.setFupDay(feeCalc, k);
        Late_Fee_calc.refreshFupDate(feeCalc);
    }
}
