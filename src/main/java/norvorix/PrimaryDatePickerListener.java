/*
 * Opens a new DatePickerDialog on each click, using the device-default dialog theme. The dialog
 * starts at the current year, month and day kept on En_830, and its callback is a
 * PrimaryDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.En_830;

public final class PrimaryDatePickerListener implements View.OnClickListener {
    final En_830 owner;

    public PrimaryDatePickerListener(En_830 activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        // The stored month is 1-based and DatePickerDialog counts months from 0, hence the minus
        // one. The dialog is saved first because the next lines and the set listener fetch it
        // again.
        En_830.setDatePicker(this.owner, new DatePickerDialog(new ContextThemeWrapper(this.owner, android.R.style.Theme_DeviceDefault_Dialog), new PrimaryDateSetListener(this.owner), En_830.getCurrentYear(this.owner), En_830.getCurrentMonth(this.owner) - 1, En_830.getCurrentDay(this.owner)));
        En_830.getDatePicker(this.owner).updateDate(En_830.getCurrentYear(this.owner), En_830.getCurrentMonth(this.owner) - 1, En_830.getCurrentDay(this.owner));
        En_830.getDatePicker(this.owner).show();
    }
}
