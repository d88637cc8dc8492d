/*
 * Builds a new date picker on each click, seeded from the activity's stored year, month and day.
 * It stores the picker on the activity so the date-set listener can hide it later.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Activity26;

public final class Activity26DatePickerOpener implements View.OnClickListener {
   final Activity26 owner;

   public Activity26DatePickerOpener(Activity26 activity) {
      this.owner = activity;
   }

   @Override
   public final void onClick(View view) {
      Activity26 activity = this.owner;
      // Stored months are one-based, since the set listener saves month + 1. A stored 3 therefore
      // becomes index 2, March, in the dialog.
      Activity26.setDatePicker(activity, new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog), new Activity26DateSetListener(activity, (byte)0), Activity26.getCurrentYear(activity), Activity26.getCurrentMonth(activity) - 1, Activity26.getCurrentDay(activity)));
      Activity26.getDatePicker(this.owner).updateDate(Activity26.getCurrentYear(this.owner), Activity26.getCurrentMonth(this.owner) - 1, Activity26.getCurrentDay(this.owner));
      Activity26.getDatePicker(this.owner).show();
   }
}
