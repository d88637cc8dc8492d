/*
 * On click, builds a dialog-themed date picker that opens on the stored year, month and day and
 * reports the choice to DateSetListener830. It then stores the picker on the activity and shows
 * it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_830;

public final class DatePickerClickListener830 implements View.OnClickListener {
	final En_830 activity;

	public DatePickerClickListener830(En_830 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// the stored month is 1-based, the picker's is 0-based
		DatePickerDialog datePicker = new DatePickerDialog(
				new ContextThemeWrapper(activity,
						android.R.style.Theme_DeviceDefault_Dialog),
				new DateSetListener830(activity, (byte) 0), En_830.getCurrentYear(activity),
				En_830.getCurrentMonth(activity) - 1, En_830.getCurrentDay(activity));
		// The dialog is stored before it is shown, so that DateSetListener830's
		// getDatePicker().hide() closes this same dialog.
		En_830.setDatePicker(activity, datePicker);
		En_830.getDatePicker(activity).updateDate(En_830.getCurrentYear(activity),
				En_830.getCurrentMonth(activity) - 1, En_830.getCurrentDay(activity));
		En_830.getDatePicker(activity).show();
	}

}
