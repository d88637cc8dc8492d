/*
 * Opens a date picker for date of birth, starting at the activity's current year, month and day,
 * and reports the chosen date to a P904BirthDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.P904_Activity;

public final class DobClickListener implements View.OnClickListener {
	final P904_Activity activity;
	
	public DobClickListener(P904_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Each click builds and stores a new dialog. DatePickerDialog counts months from 0, so the
		// stored month is lowered by one; for example, a stored 3 is passed as 2.
		P904_Activity.setDobDialog(activity, new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog), new P904BirthDateSetListener(activity), P904_Activity.getCurrentYear(activity), (P904_Activity.getCurrentMonth(activity) - 1), P904_Activity.getCurrentDay(activity)));
		// Sets the same date again on the stored dialog before showing it.
		P904_Activity.getDobDialog(activity).updateDate(P904_Activity.getCurrentYear(activity), (P904_Activity.getCurrentMonth(activity) - 1), P904_Activity.getCurrentDay(activity));
		P904_Activity.getDobDialog(activity).show();
	}
}
