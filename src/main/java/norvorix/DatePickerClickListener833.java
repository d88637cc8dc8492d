package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_833;

/**
 * Opens a date picker preset to the stored date of birth; Plan833AgeDateSetListener receives the choice.
 */
public final class DatePickerClickListener833 implements View.OnClickListener {
	final En_833 activity;

	public DatePickerClickListener833(En_833 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// the stored month is 1-based, the picker's is 0-based
		DatePickerDialog datePicker = new DatePickerDialog(
				new ContextThemeWrapper(activity,
						android.R.style.Theme_DeviceDefault_Dialog),
				new Plan833AgeDateSetListener(activity, (byte) 0), En_833.getCurrentYear(activity),
				En_833.getCurrentMonth(activity) - 1, En_833.getCurrentDay(activity));
		// Kept on the activity so the date-set handling can reach this dialog later.
		En_833.setDatePicker(activity, datePicker);
		// The date repeats the constructor's, e.g. stored month 3 becomes picker month 2.
		En_833.getDatePicker(activity).updateDate(En_833.getCurrentYear(activity),
				En_833.getCurrentMonth(activity) - 1, En_833.getCurrentDay(activity));
		En_833.getDatePicker(activity).show();
	}

}
