/*
 * Opens a date picker for the Outstanding end date. It marks the end-date field as the target,
 * builds a themed DatePickerDialog seeded from the activity's stored year, month and day, shows
 * it, and then writes the activity's current date string into the end-date field. The chosen value
 * comes back later through OutstandingDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.OutStandingActivity;
import com.ixtalix.tab_bimadeep.R;

public final class OutstandingToDateClickListener implements View.OnClickListener {
    final OutStandingActivity activity;

    public OutstandingToDateClickListener(OutStandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OutStandingActivity.setDateTargetEditText(this.activity, OutStandingActivity.getEndDateEditText(this.activity));
        // The stored month is one-based while DatePicker expects zero-based months, hence the
        // minus one.
        OutStandingActivity.setDatePickerDialog(this.activity, new DatePickerDialog(new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog), new OutstandingDateSetListener(this.activity, (byte) 0), OutStandingActivity.getYear(this.activity), OutStandingActivity.getMonth(this.activity) - 1, OutStandingActivity.getDay(this.activity)));
        OutStandingActivity.getDatePickerDialog(this.activity).updateDate(OutStandingActivity.getYear(this.activity), OutStandingActivity.getMonth(this.activity) - 1, OutStandingActivity.getDay(this.activity));
        OutStandingActivity.getDatePickerDialog(this.activity).setIcon(R.drawable.logodlg);
        OutStandingActivity.getDatePickerDialog(this.activity).show();
        // show returns without waiting for a pick, so this writes whichever date string is stored
        // at this moment rather than the date picked in this dialog.
        OutStandingActivity.getEndDateEditText(this.activity).setText(OutStandingActivity.getDateString(this.activity));
    }
}
