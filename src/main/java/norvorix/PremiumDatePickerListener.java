/*
 * Opens a new device-themed DatePickerDialog on each click. The dialog starts at the year, month
 * and day stored on En_815, and its callback is an AgeDateSetListener built with the owner and a
 * byte 0.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.En_815;

public final class PremiumDatePickerListener implements View.OnClickListener {
    final En_815 owner;

    public PremiumDatePickerListener(En_815 activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stored months are 1-based but the dialog wants 0-based months, hence the minus one. The
        // dialog is stored so the two lines below can read it back.
        En_815.setDobPicker(this.owner, new DatePickerDialog(new ContextThemeWrapper(this.owner, android.R.style.Theme_DeviceDefault_Dialog), new AgeDateSetListener(this.owner, (byte) 0), En_815.getYear(this.owner), En_815.getMonth(this.owner) - 1, En_815.getDay(this.owner)));
        En_815.getDobPicker(this.owner).updateDate(En_815.getYear(this.owner), En_815.getMonth(this.owner) - 1, En_815.getDay(this.owner));
        En_815.getDobPicker(this.owner).show();
    }
}
