/*
 * Click handler for MDUActivity's end date field. It makes the end date input the activity's
 * current date target, then builds a themed date picker, seeds it, sets its icon and shows it.
 * MduDateSetListener receives the result.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.MDUActivity;

public final class EndDatePickerListener implements android.view.View.OnClickListener {
    final MDUActivity activity;

    public EndDatePickerListener(MDUActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // StartDatePickerListener sets this same target to the start field, so the target always
        // reflects whichever picker was opened last.
        MDUActivity.setDateInput(activity, MDUActivity.getEndDateInput(activity));
        // Stored months run 1-12 and the dialog uses 0-11, so stored month 12 opens as 11.
        MDUActivity.setDatePicker(activity, new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog), 
                new MduDateSetListener(activity, (byte) 0), MDUActivity.getYear(activity), MDUActivity.getMonth(activity) - 1, MDUActivity.getDay(activity)));
        MDUActivity.getDatePicker(activity).updateDate(MDUActivity.getYear(activity), MDUActivity.getMonth(activity) - 1, MDUActivity.getDay(activity));
        MDUActivity.getDatePicker(activity).setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
        MDUActivity.getDatePicker(activity).show();
    }
}
