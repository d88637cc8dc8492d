/*
 * On each click, builds a themed date dialog that opens at Sp_823's stored year, month and day,
 * keeps it on the activity, and shows it. A picked date is handled by ProposalDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Sp_823;

public final class DatePickerClickListener implements View.OnClickListener {
    final Sp_823 activity;

    public DatePickerClickListener(Sp_823 planFormActivity2) {
        this.activity = planFormActivity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The stored month is 1-based, and the dialog's is 0-based, so one is subtracted; e.g. a
        // stored 3 opens at month index 2.
        Sp_823.setDatePicker(this.activity, new DatePickerDialog(new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog), new ProposalDateSetListener(this.activity, (byte) 0), Sp_823.getCurrentYear(this.activity), Sp_823.getCurrentMonth(this.activity) - 1, Sp_823.getCurrentDay(this.activity)));
        Sp_823.getDatePicker(this.activity).updateDate(Sp_823.getCurrentYear(this.activity), Sp_823.getCurrentMonth(this.activity) - 1, Sp_823.getCurrentDay(this.activity));
        Sp_823.getDatePicker(this.activity).show();
    }
}
