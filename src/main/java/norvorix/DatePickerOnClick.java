/*
 * Click listener that builds a new date dialog for MB34Activity on every click, stores it in the
 * activity and shows it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.MB34Activity;

public final class DatePickerOnClick implements View.OnClickListener {
    final MB34Activity activity;

    public DatePickerOnClick(final MB34Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // DatePickerDialog months run from 0 to 11, so a stored birth month of 3 opens at index 2;
        // the year comes from getCurrentYear, and MB34DateSetListener receives the picked date.
        MB34Activity.setDatePicker(activity, new DatePickerDialog(new ContextThemeWrapper(
                activity, android.R.style.Theme_DeviceDefault_Dialog),

        new MB34DateSetListener(activity, (byte) 0)
                , MB34Activity.getCurrentYear(activity), MB34Activity.getBirthMonth(activity) - 1,
                MB34Activity.getBirthDay(activity)));
        MB34Activity.getDatePicker(activity).updateDate(MB34Activity.getCurrentYear(activity),
                MB34Activity.getBirthMonth(activity) - 1, MB34Activity.getBirthDay(activity));
        MB34Activity.getDatePicker(activity).show();
    }
}
