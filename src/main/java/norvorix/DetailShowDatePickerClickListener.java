/*
 * On click, creates a new date dialog themed with the device default and opened at the activity's
 * stored year, month and day, stores it on the activity and shows it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Activity26;

public final class DetailShowDatePickerClickListener implements View.OnClickListener {
    final Activity26 activity;

    public DetailShowDatePickerClickListener(Activity26 activity262) {
        activity = activity262;
    }

    public final void onClick(View view) {
        // The stored month is one-based and the dialog's is zero-based, hence the minus one. The
        // chosen date goes to a BirthDateSetListener built through its byte constructor.
        Activity26.setDobPicker(activity, new DatePickerDialog(
                new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog),
                new BirthDateSetListener(activity, (byte) 0), Activity26.getCurrentYear(activity),
                Activity26.getCurrentMonth(activity) - 1, Activity26.getCurrentDay(activity)));
        // The same date is applied again through the stored dialog before it is shown.
        Activity26.getDobPicker(activity).updateDate(Activity26.getCurrentYear(activity),
                Activity26.getCurrentMonth(activity) - 1, Activity26.getCurrentDay(activity));
        Activity26.getDobPicker(activity).show();
    }
}
