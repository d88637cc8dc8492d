/*
 * Opens a new DatePickerDialog on every click, using the device-default dialog theme. The dialog
 * starts at the date stored on En_833 and reports the chosen date to a JointDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.En_833;

public final class JointDatePickerListener implements View.OnClickListener {
    final En_833 owner;

    public JointDatePickerListener(En_833 activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stored months are 1-based but the dialog expects 0-based months, hence the minus one.
        // The dialog is stored first because the lines below and the set listener read it back.
        En_833.setDobPicker(this.owner, new DatePickerDialog(new ContextThemeWrapper(this.owner, android.R.style.Theme_DeviceDefault_Dialog), new JointDateSetListener(this.owner), En_833.getCurrentYear(this.owner), En_833.getMonth(this.owner) - 1, En_833.getDay(this.owner)));
        En_833.getDobPicker(this.owner).updateDate(En_833.getCurrentYear(this.owner), En_833.getMonth(this.owner) - 1, En_833.getDay(this.owner));
        En_833.getDobPicker(this.owner).show();
    }
}
