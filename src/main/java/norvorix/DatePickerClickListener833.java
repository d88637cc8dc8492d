package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_833;

/**
 * Opens a date picker preset to the stored date of birth; AgeDateSetListener3 receives the choice.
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
				new AgeDateSetListener3(activity, (byte) 0), En_833.get_dob_sc7_choosen_year(activity),
				En_833.get_dob_sc7_choosen_month(activity) - 1, En_833.get_dob_sc7_choosen_day(activity));
		// Kept on the activity so the date-set handling can reach this dialog later.
		En_833.setDobDatePicker(activity, datePicker);
		// The date repeats the constructor's, e.g. stored month 3 becomes picker month 2.
		En_833.getDobDatePicker(activity).updateDate(En_833.get_dob_sc7_choosen_year(activity),
				En_833.get_dob_sc7_choosen_month(activity) - 1, En_833.get_dob_sc7_choosen_day(activity));
		En_833.getDobDatePicker(activity).show();
	}

}
