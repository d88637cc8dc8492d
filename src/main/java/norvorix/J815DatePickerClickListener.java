package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.J_815;

/**
 * Opens a fresh date picker on each click, starting at the stored year, month and day.
 */
public final class J815DatePickerClickListener implements View.OnClickListener {
    final J_815 activity;

    public J815DatePickerClickListener(J_815 newJeevanActivity) {
        activity = newJeevanActivity;
    }

    public final void onClick(View view) {
        // The stored month is 1-based and the dialog takes a 0-based month, hence the minus one.
        J_815.setDatePicker(activity,new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog), new J815BirthDateSetListener(activity, (byte) 0), J_815.getCurrentYear(activity), J_815.getCurrentMonth(activity) - 1, J_815.getCurrentDay(activity)));
        J_815.getDatePicker(activity)
                .updateDate(J_815.getCurrentYear(activity), J_815.getCurrentMonth(activity) - 1, J_815.getCurrentDay(activity));
        J_815.getDatePicker(activity).show();
    }
}
