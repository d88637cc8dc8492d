/*
 * On click, builds a DatePickerDialog in the device-default dialog theme that reports to a
 * Plan837DateSetListener built with byte 0, stores it on the Si_837 activity, sets it to the
 * current stored date and shows it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Si_837;

public final class DatePickerOpenerExtended implements View.OnClickListener {
	final Si_837 activity;

	public DatePickerOpenerExtended(Si_837 activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The stored month is 1-based and the dialog wants 0-based months, so a stored 3 opens on
		// March.
		Si_837.setDatePicker(activity, new DatePickerDialog((new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog)),
				new Plan837DateSetListener(activity, (byte) 0), Si_837.getCurrentYear(activity), Si_837.getCurrentMonth(activity) - 1, Si_837.getCurrentDay(activity)));
		Si_837.getDatePicker(activity).updateDate(Si_837.getCurrentYear(activity), Si_837.getCurrentMonth(activity) - 1, Si_837.getCurrentDay(activity));
		Si_837.getDatePicker(activity).show();
	}
}
