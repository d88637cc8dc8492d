/*
 * Opens a birth-date picker for an En_836 form. Each click builds a new themed DatePickerDialog
 * whose result goes to a Plan836DatePickerListener. The dialog is stored on the form so it can be
 * reached later, and it starts at the form's current day, month and year.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.En_836;

public final class EnShowDatePickerListener implements View.OnClickListener {
    final En_836 form;

    public EnShowDatePickerListener(En_836 activity) {
        this.form = activity;
    }

    public final void onClick(View view) {
        // DatePickerDialog takes zero-based months, so the form's stored month is reduced by one;
        // a stored 3 opens in March.
        En_836.setDatePickerDialog(this.form, new DatePickerDialog(new ContextThemeWrapper(this.form, android.R.style.Theme_DeviceDefault_Dialog), new Plan836DatePickerListener(this.form, (byte) 0), En_836.getCurrentYear(this.form), En_836.getCurrentMonth(this.form) - 1, En_836.getCurrentDay(this.form)));
        En_836.getDatePickerDialog(this.form).updateDate(En_836.getCurrentYear(this.form), En_836.getCurrentMonth(this.form) - 1, En_836.getCurrentDay(this.form));
        En_836.getDatePickerDialog(this.form).show();
    }
}
