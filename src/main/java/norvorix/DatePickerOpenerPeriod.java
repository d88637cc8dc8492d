/*
 * On click, builds a DatePickerDialog in the device-default dialog theme that reports to a
 * PeriodDateSetListener, stores it on the Si_831 activity, sets it to the stored date and shows
 * it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Si_831;

public final class DatePickerOpenerPeriod implements View.OnClickListener {
	final Si_831 activity;
	
	public DatePickerOpenerPeriod(Si_831 activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {

		// The dialog takes 0-based months, so 1 is taken off the stored 1-based month; for
		// example, 12 becomes December.
		Si_831.setDatePicker(activity, new DatePickerDialog((new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog)),
				new PeriodDateSetListener(activity), Si_831.getYear(activity), Si_831.getMonth(activity) - 1, Si_831.getDay(activity)));
		Si_831.getDatePicker(activity).updateDate(Si_831.getYear(activity), Si_831.getMonth(activity) - 1, Si_831.getDay(activity));
		Si_831.getDatePicker(activity).show();
	}
}
