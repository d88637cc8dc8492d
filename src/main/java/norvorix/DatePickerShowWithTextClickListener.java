/*
 * Follows the same flow as the start-date picker, but targets the end-date field and builds the
 * dialog on the clicked view's context instead of the dialog theme wrapper.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.View;

import com.ixtalix.tab_bimadeep.LapsedActivity;

public final class DatePickerShowWithTextClickListener implements View.OnClickListener {
    final LapsedActivity activity;

    public DatePickerShowWithTextClickListener(LapsedActivity lapsedactivity) {
        activity = lapsedactivity;
    }

    public final void onClick(View view) {
        LapsedActivity.setDateDisplay(activity, LapsedActivity.getEndDateInput(activity));
        // Converts the stored month, which counts from 1, to the month from 0 that
        // DatePickerDialog needs. The updateDate call below sets the same values again.
        LapsedActivity.setDatePicker(activity, new DatePickerDialog(view.getContext(), new LapsedDateSetListener(activity, (byte) 0), LapsedActivity.getYear(activity), LapsedActivity.getMonth(activity) - 1, LapsedActivity.getDay(activity)));
        LapsedActivity.getDatePicker(activity).updateDate(LapsedActivity.getYear(activity), LapsedActivity.getMonth(activity) - 1, LapsedActivity.getDay(activity));
        LapsedActivity.getDatePicker(activity).setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
        LapsedActivity.getDatePicker(activity).show();
    }
}
