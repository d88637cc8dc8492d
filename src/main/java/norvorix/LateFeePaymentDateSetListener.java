package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Late_Fee_calc;

/**
 * Stores the picked date as the payment date. The month stays zero-based as the picker gives it.
 */
public final class LateFeePaymentDateSetListener implements DatePickerDialog.OnDateSetListener {
    public LateFeePaymentDateSetListener(Late_Fee_calc lateFeeCalc) {
        this.feeCalc = lateFeeCalc;
    }

    final Late_Fee_calc feeCalc;
    @Override
    public final void onDateSet(DatePicker v, int newYear, final int newMonth,
                                final int newDay) {
        Late_Fee_calc.setPaymentYear(feeCalc, newYear);
         Late_Fee_calc.setPaymentMonth(feeCalc, newMonth);
         Late_Fee_calc.setPaymentDay(feeCalc, newDay);

        // The display refresh runs only after year, month and day are all set.
        Late_Fee_calc.refreshPaymentDate(feeCalc);
    }
}
