/*
 * Opens a themed date picker for the start-date field. It records that field as the target, builds
 * the dialog from the activity's stored day, month and year, and keeps the dialog on the activity
 * so LapsedDateSetListener can hide it later.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.LapsedActivity;

public final class DatePickerShowClickListener implements View.OnClickListener {
    final LapsedActivity activity;

    public DatePickerShowClickListener(LapsedActivity lapsedactivity) {
        activity = lapsedactivity;
    }

    public final void onClick(View view) {
        LapsedActivity.setDateDisplay(activity, LapsedActivity.getStartDateInput(activity));
        // The stored month counts from 1, but DatePickerDialog counts months from 0, so a stored 3
        // (March) is passed as 2.
        LapsedActivity.setDatePicker(activity, new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog), new LapsedDateSetListener(activity, (byte) 0), LapsedActivity.getYear(activity), LapsedActivity.getMonth(activity) - 1, LapsedActivity.getDay(activity)));
        LapsedActivity.getDatePicker(activity).updateDate(LapsedActivity.getYear(activity), LapsedActivity.getMonth(activity) - 1, LapsedActivity.getDay(activity));
        LapsedActivity.getDatePicker(activity).setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
        LapsedActivity.getDatePicker(activity).show();
    }
}
