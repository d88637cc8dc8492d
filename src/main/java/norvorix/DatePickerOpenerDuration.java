package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.DurationFormActivity;

public final class DatePickerOpenerDuration implements View.OnClickListener {
	final DurationFormActivity activity;

	public DatePickerOpenerDuration(DurationFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Month is stored 1-based, so one is taken off for the 0-based dialog. Each click replaces
		// the stored dialog, which the set listener later hides.
		activity.setDobPicker(new DatePickerDialog(
				new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog),
				new DurationDateSetListener(activity),
				activity.getYear(),
				activity.getMonth() - 1,
				activity.getDay()));

		activity.getDobPicker().updateDate(activity.getYear(), activity.getMonth() - 1, activity.getDay());
		activity.getDobPicker().show();
	}
}
