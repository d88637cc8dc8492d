package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.PeriodFormActivity;

public final class DatePickerOpenerPeriod implements View.OnClickListener {
	final PeriodFormActivity activity;
	
	public DatePickerOpenerPeriod(PeriodFormActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {

		// The stored month is 1-based, so one is subtracted for the 0-based dialog. The new dialog
		// replaces the one the set listener hides.
		activity.setDatePicker(new DatePickerDialog((new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog)),
				new PeriodDateSetListener(activity), activity.getYear(), activity.getMonth() - 1, activity.getDay()));
		activity.getDatePicker().updateDate(activity.getYear(), activity.getMonth() - 1, activity.getDay());
		activity.getDatePicker().show();
	}
}
