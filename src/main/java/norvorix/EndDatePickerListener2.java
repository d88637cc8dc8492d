/*
 * Opens a date picker for the end date field and copies the picked date into that field.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.R;

import data_import.DUActivity;

public final class EndDatePickerListener2 implements View.OnClickListener {

	final DUActivity activity;
	
	public EndDatePickerListener2(DUActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// The end field is recorded as the target before the dialog opens.
		// DataImportDateSetListener is the dialog's callback.
		DUActivity.setTargetDateField(activity, DUActivity.getEndDateField(activity));
		
		DUActivity.setDatePickerDialog(activity, new DatePickerDialog(new ContextThemeWrapper(activity,
				android.R.style.Theme_DeviceDefault_Dialog),
				new DataImportDateSetListener(activity), DUActivity.getYear(activity), DUActivity.getMonth(activity) - 1,
				DUActivity.getDay(activity)));
		// Shows a date one year past the stored year, with the same month and day. The stored
		// month is 1-based, so a stored 3 becomes 2, which is March in the picker.
		DUActivity.getDatePickerDialog(activity).updateDate(DUActivity.getYear(activity) + 1, DUActivity.getMonth(activity) - 1,
				DUActivity.getDay(activity));
		DUActivity.getDatePickerDialog(activity).setIcon(R.drawable.logodlg);
		DUActivity.getDatePickerDialog(activity).show();
		// show() does not wait for a choice, so this copies whatever getPickedDate holds when the
		// dialog opens.
		DUActivity.getEndDateField(activity).setText(DUActivity.getPickedDate(activity));
	}

}
