/*
 * Opens a birth-date picker for a JN_818 form. Each click builds a new themed DatePickerDialog
 * that reports back to a JnAgeDateSetListener. The dialog is stored on the form, which lets that
 * listener hide it later.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.JN_818;

public final class ShowDatePickerListener implements View.OnClickListener {
    final JN_818 form;

    public ShowDatePickerListener(JN_818 activity) {
        this.form = activity;
    }

    public final void onClick(View v) {
        // The form keeps 1-based months and the dialog expects zero-based ones, so a stored 12
        // opens in December.
        JN_818.setDatePicker(this.form, new DatePickerDialog(new ContextThemeWrapper(this.form, android.R.style.Theme_DeviceDefault_Dialog), new JnAgeDateSetListener(this.form, (byte) 0), JN_818.getYear(this.form), JN_818.getMonth(this.form) - 1, JN_818.getDay(this.form)));
        JN_818.getDatePicker(this.form).updateDate(JN_818.getYear(this.form), JN_818.getMonth(this.form) - 1, JN_818.getDay(this.form));
        JN_818.getDatePicker(this.form).show();
    }
}
