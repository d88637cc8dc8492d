/*
 * Builds and shows a date dialog on each click, seeded from the year, month and day that Mb_832
 * currently holds, and stores the dialog on the activity so its getters can reach it later. The
 * picked date goes to a new Mb832DateOfBirthSetListener bound to the same activity.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Mb_832;

/**
 * Opens a device-default themed date picker at the stored date; the chosen date goes to
 * Mb832DateOfBirthSetListener.
 */
public final class DatePickerOpenClickListener implements View.OnClickListener {
    final Mb_832 activity;

    public DatePickerOpenClickListener(Mb_832 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Mb832DateOfBirthSetListener birthListener = new Mb832DateOfBirthSetListener(this.activity, (byte) 0);
        // Stored month is 1-based, the picker expects 0-based
        DatePickerDialog picker = new DatePickerDialog(
                new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog),
                birthListener,
                Mb_832.getCurrentYear(this.activity),
                Mb_832.getCurrentMonth(this.activity) - 1,
                Mb_832.getCurrentDay(this.activity));
        // The dialog is stored on the activity first, and the two calls below fetch it back
        // through getDatePicker rather than using the local variable. For example, a stored month
        // of 3 reaches the picker as 2.
        Mb_832.setDatePicker(this.activity, picker);
        Mb_832.getDatePicker(this.activity).updateDate(
                Mb_832.getCurrentYear(this.activity),
                Mb_832.getCurrentMonth(this.activity) - 1,
                Mb_832.getCurrentDay(this.activity));
        Mb_832.getDatePicker(this.activity).show();
    }
}
