/*
 * Builds a new date picker on each click, seeded from the activity's stored year, month and day.
 * It stores the picker on the activity and sends the picked date to a DobDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Activity_817;

public final class FormThreeDatePickerOpener implements View.OnClickListener {
   final Activity_817 owner;

   public FormThreeDatePickerOpener(Activity_817 activity) {
      this.owner = activity;
   }

   @Override
   public final void onClick(View view) {
      Activity_817 activity = this.owner;
      // The - 1 maps the stored month onto the dialog's zero-based month, so a stored 3 opens the
      // dialog at index 2, March.
      Activity_817.setDatePicker(activity, new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog), new DobDateSetListener(activity, (byte)0), Activity_817.getCurrentYear(activity), Activity_817.getCurrentMonth(activity) - 1, Activity_817.getCurrentDay(activity)));
      Activity_817.getDatePicker(this.owner).updateDate(Activity_817.getCurrentYear(this.owner), Activity_817.getCurrentMonth(this.owner) - 1, Activity_817.getCurrentDay(this.owner));
      Activity_817.getDatePicker(this.owner).show();
   }
}
