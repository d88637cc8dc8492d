/*
 * On click, builds a DatePickerDialog in the device-default dialog theme that reports to a
 * DurationDateSetListener, stores it on the Si_817 activity, sets it to the stored date and shows
 * it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Si_817;

public final class DatePickerOpenerDuration implements View.OnClickListener {
	final Si_817 activity;

	public DatePickerOpenerDuration(Si_817 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Stored months are 1-based and the dialog's are 0-based, so a stored 3 opens on March.
		Si_817.setDobPicker(activity, new DatePickerDialog(
				new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog),
				new DurationDateSetListener(activity),
				Si_817.getYear(activity),
				Si_817.getMonth(activity) - 1,
				Si_817.getDay(activity)));

		Si_817.getDobPicker(activity).updateDate(Si_817.getYear(activity), Si_817.getMonth(activity) - 1, Si_817.getDay(activity));
		Si_817.getDobPicker(activity).show();
	}
}
