/*
 * Opens a dialog-themed date picker seeded with ULActivity's stored birth year, month and day. The
 * picked date goes to UlDateSetListener, which updates the activity.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.ULActivity;

public final class UlDateDialogOpenListener implements View.OnClickListener {
  final ULActivity activity;


  public UlDateDialogOpenListener(ULActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // A new dialog is built and stored on every click. Stored months run 1 to 12 while the picker
    // uses 0 to 11, hence the minus one, e.g. a stored 12 opens on index 11.
    ULActivity.setDatePicker(this.activity, new DatePickerDialog(new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog), new UlDateSetListener(this.activity, (byte) 0), ULActivity.getBirthYear(this.activity),
	    ULActivity.getBirthMonth(this.activity) - 1, ULActivity.getBirthDay(this.activity)));
    ULActivity.getDatePicker(this.activity).updateDate(ULActivity.getBirthYear(this.activity), ULActivity.getBirthMonth(this.activity) - 1, ULActivity.getBirthDay(this.activity));
    ULActivity.getDatePicker(this.activity).show();
  }
}
