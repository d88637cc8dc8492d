/*
 * Date callback that formats the picked date as day/month/year, writes it through
 * setStartDateText, refreshes the activity's date display and hides the shared picker dialog.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.LapsedActivity;

public final class LapsedDateSetListener implements DatePickerDialog.OnDateSetListener {
    final LapsedActivity activity;

    private LapsedDateSetListener(LapsedActivity lapsedactivity) {
        activity = lapsedactivity;
    }

    LapsedDateSetListener(LapsedActivity lapsedactivity, byte byte0) {
        this(lapsedactivity);
    }

    public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
        datepicker.updateDate(year, month, day);
        String dayText = LapsedActivity.padTwoDigits(String.valueOf(day));
        // DatePicker reports months from 0, so one is added before padding. Picking the 7th day of
        // the first month gives "7" and "1" before padTwoDigits is applied.
        String monthText = LapsedActivity.padTwoDigits(String.valueOf(month + 1));
        LapsedActivity.setStartDateText(activity, (new StringBuilder(String.valueOf(dayText))).append("/").append(monthText).append("/").append(year).toString());
        LapsedActivity.updateDateDisplay(activity);
        LapsedActivity.getDatePicker(activity).hide();
    }
}
