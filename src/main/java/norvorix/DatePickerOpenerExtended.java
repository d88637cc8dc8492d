package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.ExtendedFormActivity;

public final class DatePickerOpenerExtended implements View.OnClickListener {
	final ExtendedFormActivity activity;

	public DatePickerOpenerExtended(ExtendedFormActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The current month is held 1-based, so one is subtracted for the 0-based dialog. Each
		// click replaces the stored dialog before it is shown.
		activity.setDatePicker(new DatePickerDialog((new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog)),
				new Plan837DateSetListener(activity), activity.getCurrentYear(), activity.getCurrentMonth() - 1, activity.getCurrentDay()));
		activity.getDatePicker().updateDate(activity.getCurrentYear(), activity.getCurrentMonth() - 1, activity.getCurrentDay());
		activity.getDatePicker().show();
	}
}
