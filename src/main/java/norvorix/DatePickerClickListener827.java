/*
 * On click, builds a dialog-themed date picker that opens on the stored year, month and day and
 * reports the choice to DateSetListener827. It then stores the picker on the activity and shows
 * it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_827;

public final class DatePickerClickListener827 implements View.OnClickListener {
	final En_827 activity;

	public DatePickerClickListener827(En_827 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// the stored month is 1-based, the picker's is 0-based
		DatePickerDialog datePicker = new DatePickerDialog(
				new ContextThemeWrapper(activity,
						android.R.style.Theme_DeviceDefault_Dialog),
				new DateSetListener827(activity, (byte) 0), En_827.getCurrentYear(activity),
				En_827.getCurrentMonth(activity) - 1, En_827.getCurrentDay(activity));
		// The dialog is stored before it is shown, so that DateSetListener827's
		// getDobPicker().hide() closes this same dialog.
		En_827.setDobPicker(activity, datePicker);
		En_827.getDobPicker(activity).updateDate(En_827.getCurrentYear(activity),
				En_827.getCurrentMonth(activity) - 1, En_827.getCurrentDay(activity));
		En_827.getDobPicker(activity).show();
	}

}
