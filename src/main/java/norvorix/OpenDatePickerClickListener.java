/*
 * Opens the birth-date picker for a Pe_189 screen on the screen's stored year, month and day.
 * DateOfBirthSetListener receives the chosen date.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Pe_189;

public final class OpenDatePickerClickListener
  implements View.OnClickListener
{
  final Pe_189 activity;

  public OpenDatePickerClickListener(Pe_189 planActivity)
  {
    activity = planActivity;
  }

  /**
   * shows the date picker
   * @param view the clicked view
   */
  public final void onClick(View view) {
    // init the datepickerdialog
    ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog);
    // A new dialog is created on every click. The stored month is 1-based, so 1 is subtracted for
    // the 0-based picker; for example, a stored 3 opens March.
    Pe_189.setDatePicker(this.activity, new DatePickerDialog(themeWrapper, new DateOfBirthSetListener(this.activity), Pe_189.getCurrentYear(this.activity), Pe_189.getCurrentMonth(this.activity) - 1, Pe_189.getCurrentDay(this.activity)));
    
    Pe_189.getDatePicker(activity).updateDate(Pe_189.getCurrentYear(activity), Pe_189.getCurrentMonth(activity) - 1, Pe_189.getCurrentDay(activity));
    Pe_189.getDatePicker(activity).show();
  }
}
