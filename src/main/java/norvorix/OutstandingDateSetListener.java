/*
 * Receives the date chosen in the Outstanding date picker, stores it on the activity as
 * day/month/year text, refreshes the date field and hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.OutStandingActivity;

public final class OutstandingDateSetListener implements DatePickerDialog.OnDateSetListener {
    final OutStandingActivity activity;

    private OutstandingDateSetListener(OutStandingActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter carries no value; this constructor only forwards to the private one.
     */
    OutstandingDateSetListener(OutStandingActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        view.updateDate(year, month, day);
        String dayText = OutStandingActivity.padTwoDigits(String.valueOf(day));
        // DatePicker months count from zero, so a month index of 2 is written as 3.
        String monthText = OutStandingActivity.padTwoDigits(String.valueOf(month + 1));
        // The stored text is day, month and year joined by slashes, after day and month pass
        // through padTwoDigits.
        OutStandingActivity.setDateString(this.activity, new StringBuilder(String.valueOf(dayText)).append("/").append(monthText).append("/").append(year).toString());
        OutStandingActivity.updateDateField(this.activity);
        OutStandingActivity.getDatePickerDialog(this.activity).hide();
    }
}
