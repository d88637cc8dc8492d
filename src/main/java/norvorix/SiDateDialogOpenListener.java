/*
 * Opens a dialog-themed date picker for the date of birth, seeded with the activity's current
 * year, month and day. The chosen date goes to a ProposalDateListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Si_831;

public final class SiDateDialogOpenListener implements View.OnClickListener {
  final Si_831 siActivity;


  public SiDateDialogOpenListener(Si_831 siActivity) {
    this.siActivity = siActivity;
  }

  @Override
  public final void onClick(View view) {
    // A new dialog is built and stored on every click. The activity keeps months as 1 to 12 while
    // DatePickerDialog uses 0 to 11, hence the minus one, e.g. a stored 5 opens on index 4.
    Si_831.setDobPicker(this.siActivity, new DatePickerDialog(new ContextThemeWrapper(this.siActivity, android.R.style.Theme_DeviceDefault_Dialog), new ProposalDateListener(this.siActivity, (byte) 0), Si_831.getCurrentYear(this.siActivity),
	    Si_831.getCurrentMonth(this.siActivity) - 1, Si_831.getCurrentDay(this.siActivity)));
    Si_831.getDobPicker(this.siActivity).updateDate(Si_831.getCurrentYear(this.siActivity), Si_831.getCurrentMonth(this.siActivity) - 1, Si_831.getCurrentDay(this.siActivity));
    Si_831.getDobPicker(this.siActivity).show();
  }
}
