/*
 * Opens a date picker for the En_838 birth date, using the device-default dialog theme and
 * starting at the stored current year, month and day.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.En_838;

public final class Plan838DatePickerOpener implements View.OnClickListener {

	final En_838 activity;

	public Plan838DatePickerOpener(En_838 dpo) {
		activity = dpo;
	}

	@Override
	public void onClick(View v) {
		Context myContextThemeWrapper = new ContextThemeWrapper(activity,
				android.R.style.Theme_DeviceDefault_Dialog);
		// The stored month is one-based and the dialog's month is zero-based, hence the minus one.
		// Each click builds and stores a new dialog, and the listener later hides that dialog.
		En_838.setDatePicker(activity, new DatePickerDialog(myContextThemeWrapper,
				new Plan838DatePickerListener(activity, (byte) 0), En_838
						.getCurrentYear(activity),
				En_838.getCurrentMonth(activity) - 1, En_838.getCurrentDay(activity)));
		En_838.getDatePicker(activity).updateDate(En_838.getCurrentYear(activity),
				En_838.getCurrentMonth(activity) - 1, En_838.getCurrentDay(activity));

		En_838.getDatePicker(activity).show();
	}
}
