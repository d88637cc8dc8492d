/*
 * Opens a new DatePickerDialog on each click, using the device-default dialog theme. The dialog
 * starts at the current year, month and day stored on En_814, and its callback is a
 * PolicyDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.En_814;

public final class PolicyDatePickerListener implements View.OnClickListener {
    final En_814 owner;

    public PolicyDatePickerListener(En_814 activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stored months are 1-based, while DatePickerDialog counts from 0, hence the minus one.
        // The dialog is stored before use because the lines below and the set listener fetch it
        // again.
        En_814.setDatePicker(this.owner, new DatePickerDialog(new ContextThemeWrapper(this.owner, android.R.style.Theme_DeviceDefault_Dialog), new PolicyDateSetListener(this.owner), En_814.getCurrentYear(this.owner), En_814.getCurrentMonth(this.owner) - 1, En_814.getCurrentDay(this.owner)));
        En_814.getDatePicker(this.owner).updateDate(En_814.getCurrentYear(this.owner), En_814.getCurrentMonth(this.owner) - 1, En_814.getCurrentDay(this.owner));
        En_814.getDatePicker(this.owner).show();
    }
}
