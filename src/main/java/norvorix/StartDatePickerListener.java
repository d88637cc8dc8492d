/*
 * Click handler for MDUActivity's start date field. It makes the start date input the activity's
 * current date target, then builds a themed date picker from the stored year, month and day, sets
 * its icon and shows it. MduDateSetListener receives the chosen date.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.MDUActivity;

public final class StartDatePickerListener implements View.OnClickListener {
   final MDUActivity activity;

   public StartDatePickerListener(MDUActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // EndDatePickerListener sets this same target to the end field, so it has to be set again on
      // every click.
      MDUActivity.setDateInput(this.activity, MDUActivity.getStartDateInput(this.activity));
      // The stored month is 1-based and the dialog's is 0-based, so stored 1 opens as 0.
      MDUActivity.setDatePicker(this.activity, new DatePickerDialog(new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog), new MduDateSetListener(this.activity, (byte)0), MDUActivity.getYear(this.activity), MDUActivity.getMonth(this.activity) - 1, MDUActivity.getDay(this.activity)));
      MDUActivity.getDatePicker(this.activity).updateDate(MDUActivity.getYear(this.activity), MDUActivity.getMonth(this.activity) - 1, MDUActivity.getDay(this.activity));
      MDUActivity.getDatePicker(this.activity).setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
      MDUActivity.getDatePicker(this.activity).show();
   }
}
